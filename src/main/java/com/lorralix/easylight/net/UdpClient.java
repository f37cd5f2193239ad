/*
 * Finds devices on the local network over UDP and sends them control and heartbeat packets, all
 * through static state. A scan closes the TCP client and rebinds ds on the receive port with a
 * read timeout. It broadcasts CMD_Q and then CMD_HF, and gathers every distinct reply containing a
 * comma into device_list until receives time out. The entries are then copied into
 * select_device_list and selected_device_list, and the outcome goes to MainActivity's handler or a
 * ScanListener. send_data and send_heartbeat later address each entry's text before its first
 * comma, each on a socket of its own.
 */
package com.lorralix.easylight.net;

import android.os.SystemClock;
import android.util.Log;

import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.activity.MainActivity;
import com.lorralix.easylight.util.UtilsLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UdpClient {

    static final String TAG = "UdpClient";
    static byte[] send_str_byte = null;
    /**
     * Receive buffer behind receive_packet; a datagram longer than 2048 bytes is cut to that
     * length when received.
     */
    static byte[] receive_str_byte = new byte[2048];
    /**
     * The one socket bound to UDP_RECV_PORT, used for both broadcast sends and replies; it is null
     * until initDatagramSocket or recv_str creates it, and again after socket_close.
     */
    public static DatagramSocket ds = null;
    static DatagramPacket send_packet = null;
    /**
     * Wraps receive_str_byte, so each receive overwrites the previous reply's bytes; only
     * initDatagramSocket creates it.
     */
    public static DatagramPacket receive_packet = null;
    static InetAddress inetAddress = null;
    /**
     * Last reply decoded by recv_str, read by the scan loops right after each receive.
     */
    public static String receive_str = null;
    static String send_str = null;
    /**
     * Copies the reference held by Client.send_data when this class is initialized, so the writes
     * to send_data below change that same array object.
     */
    static byte[] send_data = Client.send_data;
    /**
     * Keeps the scan's inner receive loop running; the scans set it true, and otherwise the loop
     * ends only when a receive throws.
     */
    public static boolean loop_flag = true;
    /**
     * Scan replies, each kept only if it contains a comma; send_data and send_heartbeat split
     * entries at the comma, resolve the first part as a host and read characters 9 to 11 of the
     * second.
     */
    public static List<String> device_list = new ArrayList<String>();
    static String network_address = null;
    /**
     * Both lists are rebuilt from device_list after each scan; send_data sends only to the entries
     * in selected_device_list.
     */
    public static List<String> select_device_list = new ArrayList<String>();
    public static List<String> selected_device_list = new ArrayList<String>();
    /**
     * A single worker thread, so queued sends run one at a time, in the order they were submitted.
     */
    static ExecutorService pool = Executors.newSingleThreadExecutor();

    public static void set_data(byte machine, byte[] data) {
        Client.set_data(machine, data);
    }

    public static void delay_time(int time) {
        Client.delay_time(time);
    }

    public static void delay() {
        Client.delay();
    }

    public static void delay_between() {
        Client.delay_between();
    }

    public static void delay_heartbeat() {
        Client.delay_heartbeat();
    }

    /**
     * Closes any current socket first so UDP_RECV_PORT can be bound again. Exceptions are only
     * printed: ds stays null if binding fails, and inetAddress or receive_packet keep their
     * earlier values if a later step fails.
     */
    public static void initDatagramSocket() {
        socket_close();
        try {
            ds = new DatagramSocket(Constant.UDP_RECV_PORT);
            // The broadcast address comes from the easylight.broadcast setting, so runs can point
            // it at the box's network.
            inetAddress = InetAddress.getByName(System.getProperty("easylight.broadcast", "255.255.255.255"));
            receive_packet = new DatagramPacket(receive_str_byte,
                    receive_str_byte.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends str's bytes, in the platform default charset, to inetAddress on UDP_SEND_PORT,
     * creating the socket first if needed; send errors go to the caller.
     */
    public static void send_str(String str) throws SocketTimeoutException,
            Exception {
        if (ds == null)
            initDatagramSocket();
        send_str = str;
        send_str_byte = send_str.getBytes();
        send_packet = new DatagramPacket(send_str_byte, send_str_byte.length,
                inetAddress, Constant.UDP_SEND_PORT);
        ds.send(send_packet);
    }

    /**
     * Blocks until a datagram arrives or the socket timeout passes, throwing
     * SocketTimeoutException in that case, then decodes exactly the received bytes into
     * receive_str with the platform default charset.
     */
    public static void recv_str() throws SocketTimeoutException, Exception {
        if (ds == null)
            ds = new DatagramSocket(Constant.UDP_RECV_PORT);
        ds.receive(receive_packet);
        receive_str = new String(receive_packet.getData(),
                receive_packet.getOffset(), receive_packet.getLength());
        Log.i("-------------------", receive_str);
        UtilsLog.e("#    " + receive_str);
    }

    /**
     * Hides the prompts and shows the progress bar on the calling thread, then scans on a new
     * thread and reports MSG_SOCKET_CONNECTED if any device answered, otherwise
     * MSG_SOCKET_UNCONNECTED.
     */
    public static void scan_device() {
        MainActivity.prompt_gone();
        MainActivity.prompt_button_gone();
        MainActivity.progressBar_visible();
        new Thread() {
            public void run() {
                // 扫描前关闭Socket
                TcpClient.socket_close();
                // 延时3s，保证socket成功关闭
                SystemClock.sleep(Constant.DELAY_TIME_SCAN);
                // New list objects rather than clear(), so any code still holding the old lists
                // keeps the previous results.
                device_list = new ArrayList<String>();
                select_device_list = new ArrayList<String>();
                selected_device_list = new ArrayList<String>();
                try {
                    // initDatagramSocket prints its own errors, so this catch sees only a
                    // setSoTimeout failure; the timeout is what lets the receive loop below end.
                    initDatagramSocket();
                    if (ds != null)
                        ds.setSoTimeout(Constant.UDP_HF_SOTIMEOUT);
                } catch (Exception e) {
                    e.printStackTrace();
                    MainActivity.connectSocketHandler.sendEmptyMessage(Constant.MSG_SOCKET_UNCONNECTED);
                    return;
                }
                try {
                    // CMD_Q is sent once and any failure is ignored; the scan goes on with CMD_HF.
                    send_str(Constant.CMD_Q);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every failed or timed-out attempt allows one more, up to 30 attempts
                int attempts = 1;
                // Trace: attempts 1, i 0; a timeout raises attempts to 2 and i to 1, so another
                // round runs; after the 30th timeout attempts is 31 and the loop stops. If
                // loop_flag is cleared instead, continue skips the increment and the loop ends
                // after that round.
                for (int i = 0; i < attempts && attempts <= 30; i++) {
                    try {
                        send_str(Constant.CMD_HF);
                        // The first reply after CMD_HF is read but never checked; only later
                        // replies can enter device_list.
                        recv_str();
                        loop_flag = true;
                        while (loop_flag) {
                            UtilsLog.e("@    while receiving data");
                            recv_str();
                            // Replies without a comma and repeats are dropped, so device_list
                            // holds each distinct reply once.
                            if (receive_str.contains(",")
                                    && !device_list.contains(receive_str))
                                device_list.add(receive_str);
                            UtilsLog.e("@    find wifi device");
                        }
                        continue;
                    } catch (SocketTimeoutException e) {
                        UtilsLog.e("@    Scan SocketTimeoutException");
                        e.printStackTrace();
                    } catch (Exception e) {
                        UtilsLog.e("@    Scan IOException");
                        e.printStackTrace();
                    }
                    attempts++;
                }
                // device_list has no duplicates, so both lists become copies of it in the same
                // order.
                if (device_list.size() > 0) {
                    for (int i = 0; i < device_list.size(); i++) {
                        if (!select_device_list.contains(device_list.get(i)))
                            select_device_list.add(device_list.get(i));
                        if (!selected_device_list.contains(device_list.get(i)))
                            selected_device_list.add(device_list.get(i));
                    }
                    MainActivity.connectSocketHandler.sendEmptyMessage(Constant.MSG_SOCKET_CONNECTED);
                } else {
                    MainActivity.connectSocketHandler.sendEmptyMessage(Constant.MSG_SOCKET_UNCONNECTED);
                }
            }
        }.start();
    }

    /**
     * The same scan as scan_device, without touching the UI. The result goes to listener on this
     * worker thread, but a setup failure is still sent to MainActivity's handler and listener is
     * not called.
     */
    public static void scan_deviceForVeti(final ScanListener listener) {
        new Thread() {
            public void run() {
                // 扫描前关闭Socket
                TcpClient.socket_close();
                // 延时3s，保证socket成功关闭
                SystemClock.sleep(Constant.DELAY_TIME_SCAN);
                device_list = new ArrayList<String>();
                select_device_list = new ArrayList<String>();
                selected_device_list = new ArrayList<String>();
                try {
                    initDatagramSocket();
                    if (ds != null)
                        ds.setSoTimeout(Constant.UDP_HF_SOTIMEOUT);
                } catch (Exception e) {
                    e.printStackTrace();
                    MainActivity.connectSocketHandler.sendEmptyMessage(Constant.MSG_SOCKET_UNCONNECTED);
                    return;
                }
                try {
                    send_str(Constant.CMD_Q);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every failed or timed-out attempt allows one more, up to 30 attempts
                int attempts = 1;
                for (int i = 0; i < attempts && attempts <= 30; i++) {
                    try {
                        send_str(Constant.CMD_HF);
                        recv_str();
                        loop_flag = true;
                        while (loop_flag) {
                            UtilsLog.e("@    while receiving data");
                            recv_str();
                            if (receive_str.contains(",")
                                    && !device_list.contains(receive_str))
                                device_list.add(receive_str);
                            UtilsLog.e("@    find wifi device");
                        }
                        continue;
                    } catch (SocketTimeoutException e) {
                        UtilsLog.e("@    Scan SocketTimeoutException");
                        e.printStackTrace();
                    } catch (Exception e) {
                        UtilsLog.e("@    Scan IOException");
                        e.printStackTrace();
                    }
                    attempts++;
                }
                if (device_list.size() > 0) {
                    for (int i = 0; i < device_list.size(); i++) {
                        if (!select_device_list.contains(device_list.get(i)))
                            select_device_list.add(device_list.get(i));
                        if (!selected_device_list.contains(device_list.get(i)))
                            selected_device_list.add(device_list.get(i));
                    }
                    listener.scanResult(Constant.MSG_SOCKET_CONNECTED);
                } else {
                    listener.scanResult(Constant.MSG_SOCKET_UNCONNECTED);
                }
            }
        }.start();
    }

    /**
     * Queues one job on pool. For each selected device it resolves the text before the comma,
     * copies characters 9 to 11 of the text after it into send_data[1..3], calls set_data and
     * sends send_data to UDP_DATA_SEND_PORT. An entry without a comma, or with a second part under
     * 12 characters, throws; the exception is printed and the job ends, so later devices get
     * nothing.
     */
    public static void send_data(final byte machine, final byte[] data) {
        pool.execute(new Thread() {
            public void run() {
                try {
                    // A socket and address of its own, so the shared ones a scan or a module
                    // command is using stay as they are.
                    DatagramSocket ds = new DatagramSocket();
                    if (ds != null && selected_device_list != null) {
                        for (int loop = 0; loop < selected_device_list.size(); loop++) {
                            String[] temp = selected_device_list.get(loop)
                                    .split(",");
                            InetAddress inetAddress = InetAddress.getByName(temp[0]);
                            // Example: a second part of "ABCDEFGHIJKL" puts the low bytes of 'J',
                            // 'K' and 'L' into send_data[1], [2] and [3].
                            send_data[1] = (byte) temp[1].charAt(9);
                            send_data[2] = (byte) temp[1].charAt(10);
                            send_data[3] = (byte) temp[1].charAt(11);
                            set_data(machine, data);
                            send_packet = new DatagramPacket(send_data,
                                    send_data.length, inetAddress, Constant.UDP_DATA_SEND_PORT);
                            // The same packet goes out four times in a row, with no delay between
                            // the sends.
                            ds.send(send_packet);
                            ds.send(send_packet);
                            ds.send(send_packet);
                            ds.send(send_packet);
                        }
                    }
                    ds.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts a thread of its own, whose loop never exits, so queued sends still run. After each
     * delay_heartbeat it sends a one-byte zero packet to port 8899 on every device in device_list,
     * not only the selected ones.
     */
    public static void send_heartbeat() {
        new Thread() {
            public void run() {
                while (true) {
                    {
                        delay_heartbeat();
                        try {
                            // A socket and address of its own, as in send_data.
                            DatagramSocket ds = new DatagramSocket();
                            if (ds != null && device_list != null) {
                                for (int loop = 0; loop < device_list.size(); loop++) {
                                    String[] temp = device_list.get(loop)
                                            .split(",");
                                    InetAddress inetAddress = InetAddress.getByName(temp[0]);
                                    send_data[1] = (byte) temp[1].charAt(9);
                                    send_data[2] = (byte) temp[1].charAt(10);
                                    send_data[3] = (byte) temp[1].charAt(11);
                                    byte[] data = {0};
                                    send_packet = new DatagramPacket(data, 1,
                                            inetAddress, Constant.UDP_DATA_SEND_PORT);
                                    ds.send(send_packet);
                                }
                            }
                            ds.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure posts MSG_SOCKET_UNCONNECTED, but the loop keeps running,
                            // so the next round tries again after delay_heartbeat.
                            MainActivity.connectSocketHandler
                                    .sendEmptyMessage(Constant.MSG_SOCKET_UNCONNECTED);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Setting ds to null makes send_str and recv_str create a new socket on their next call.
     */
    public static void socket_close() {
        if (ds != null) {
            ds.close();
            ds = null;
        }
    }

    /**
     * Gets the scan outcome, MSG_SOCKET_CONNECTED or MSG_SOCKET_UNCONNECTED, on the scan's own
     * thread rather than the UI thread.
     */
    public interface ScanListener {
        public void scanResult(int status);
    }
}
