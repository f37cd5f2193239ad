/*
 * Keeps one TCP socket per selected device and writes to those sockets on background executors.
 * `init` must run first: it connects to each device listed in `UdpClient.selected_device_list` on
 * a new thread and collects the output streams. Sends go through one single-thread executor, so
 * they run in the order they were submitted. The frame sender writes the `Client` frame that
 * `set_data` fills, and the raw sender writes the given bytes. The heartbeat runs on its own
 * executor so its endless loop never holds up sends. `socket_close` closes and empties both lists.
 */
package com.lorralix.easylight.net;

import android.os.SystemClock;

import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.activity.MainActivity;
import com.lorralix.easylight.util.UtilsLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TcpClient {

    static final String TAG = "TcpClient";
    /**
     * `out` holds the stream of each socket that connected, in the same order, so index i in
     * `out`, `socket` and `selected_device_list` refers to the same device.
     */
    static List<Socket> socket = new ArrayList<>();
    static List<OutputStream> out = new ArrayList<OutputStream>();
    /**
     * Two single-thread executors: sends never overlap each other, and the heartbeat's endless
     * loop runs apart from them.
     */
    static ExecutorService pool = Executors.newSingleThreadExecutor();
    static ExecutorService pool_heart = Executors.newSingleThreadExecutor();
    /**
     * Set to the same array as `Client.send_data` by the static block.
     */
    static byte[] send_data;


    public static void set_data(byte machine, byte[] cmd_data) {
        Client.set_data(machine, cmd_data);
    }

    public static void delay_time(int delay) {
        Client.delay_time(delay);
    }

    public static void delay() {
        Client.delay();
    }

    public static void delay_between() {
        Client.delay_between();
    }

    public static void delay_heartbeat() { Client.delay_heartbeat(); }

    /**
     * `isConnected` stays true once a socket has connected, even after it is closed.
     * `socket_close` clears the list, which makes this return false.
     */
    public static boolean connected() {
        for (Socket item : socket) {
            if (item.isConnected()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns before any connection finishes. Each device string is split on commas, field 0 is
     * the host, and the port and timeout come from `Constant`. The first connect failure ends the
     * loop, keeps the connections already made, and posts `MSG_SOCKET_UNCONNECTED` to
     * `MainActivity`.
     */
    public static void init() {
        Thread connectSocketThread = new Thread() {
            @Override
            public void run() {
                try {

                    // New lists replace the old ones; the old sockets are not closed here,
                    // `socket_close` does that.
                    socket = new ArrayList<>();
                    out = new ArrayList<>();

                    for (int i = 0; i < UdpClient.selected_device_list.size(); i++) {
                        String device = UdpClient.selected_device_list.get(i);
                        String[] device_fields = device.split(",");
                        socket.add(new Socket());
                        socket.get(i).connect(new InetSocketAddress(device_fields[0], Constant.TCP_SEND_PORT), Constant.TCP_TIME_OUT);

                        String s = "$    device_address " + (i + 1) + "    " + device_fields[0];
                        UtilsLog.e(s);
                        System.out.println(s);

                        if (socket != null) {
                            if (socket.get(i).isConnected()) {
                                out.add(socket.get(i).getOutputStream());

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    UtilsLog.e("@    Tcp init Exception");
                    MainActivity.connectSocketHandler.sendEmptyMessage(Constant.MSG_SOCKET_UNCONNECTED);
                }
            }
        };
        connectSocketThread.start();
    }

    /**
     * Runs `set_data` for each device before writing, then writes the 12-byte shared frame four
     * times to each stream. A failure on one device is printed and the next device still gets its
     * writes.
     */
    public static void send_data(final byte machine, final byte[] data) {
        System.out.println("*****-->" + MainActivity.getImei());
        pool.execute(new Thread() {
            @Override
            public void run() {
                try {
                    if (out != null && UdpClient.selected_device_list.size() > 0)
                        for (int i = 0; i < out.size(); i++) {
                            UdpClient.selected_device_list.get(i).split(",");
                            try {
                                set_data(machine, data);
                                out.get(i).write(send_data);
                                out.get(i).flush();

                                out.get(i).write(send_data);
                                out.get(i).flush();

                                out.get(i).write(send_data);
                                out.get(i).flush();

                                out.get(i).write(send_data);
                                out.get(i).flush();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the bytes unchanged, three times per device with 50 ms pauses, so each device holds
     * the send queue for at least about 150 ms. With 3 devices that is about 450 ms before the
     * next queued send runs.
     */
    public static void send_data(final byte[] data) {
        System.out.println("*****-->" + MainActivity.getImei());
        String s = getStringByBytes(data);
        System.out.println("easylight send timer ===>" + s);
        pool.execute(new Thread() {
            @Override
            public void run() {

                try {
                    if (out != null && UdpClient.selected_device_list.size() > 0)
                        for (int i = 0; i < out.size(); i++) {
                            try {

                                out.get(i).write(data);
                                out.get(i).flush();
                                Thread.sleep(50);

                                out.get(i).write(data);
                                out.get(i).flush();
                                Thread.sleep(50);

                                out.get(i).write(data);
                                out.get(i).flush();
                                Thread.sleep(50);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same formatting as `Client.getStringByBytes`, but over the whole array.
     */
    public static String getStringByBytes(byte[] bytes) {
        String result = null;
        if (bytes != null && bytes.length > 0) {
            StringBuilder sb = new StringBuilder(bytes.length);
            for (byte b : bytes) {
                String temp = Integer.toHexString(0xFF & b);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sb.append(temp.toUpperCase());
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Closes the streams before their sockets, then empties both lists so that sends and
     * `connected()` see no devices.
     */
    public static void socket_close() {
        try {
            if (out != null) {
                for (int i = 0; i < out.size(); i++) {
                    out.get(i).close();
                }
                out.clear();
            }
            if (socket != null) {
                for (int i = 0; i < socket.size(); i++) {
                    socket.get(i).close();
                }
                socket.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        send_data = Client.send_data;
    }

    /**
     * Each call queues a task that never returns. On this one-thread executor, a second call's
     * task therefore waits forever. Every 30 s the task writes the single byte 0xFF to each
     * stream, and a failed write is printed without ending the loop.
     */
    public static void send_heartbeat() {
        pool_heart.execute(new Thread() {
            @Override
            public void run() {
                while (true) {
                    System.out.println("heart ;;;;;;:;>");
                    SystemClock.sleep(30000);
                    if (out != null && UdpClient.selected_device_list.size() > 0)
                        for (int i = 0; i < out.size(); i++) {
                            try {
                                byte[] data = {(byte) 0xFF};
                                out.get(i).write(data);
                                out.get(i).flush();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                }
            }
        });

    }
}
