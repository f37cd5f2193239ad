/*
 * Holds the one 12-byte outgoing frame and sends commands over UDP or TCP according to
 * `socket_type`, which the static block sets to TCP. `set_data` rewrites the frame in place.
 * `TcpClient` keeps a reference to this same array, so its writes send whatever `set_data` last
 * stored. The delay helpers block the calling thread for the `Constant` durations.
 */
package com.lorralix.easylight.net;

import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.util.ImeiUtils;

import java.util.Random;

public class Client {
    public static byte machine;
    public static int socket_type;
    /**
     * Created once in the static block and never replaced, only rewritten in place.
     */
    static byte[] send_data;
    static byte randomByte1;
    static byte randomByte2;
    static byte randomByte3;
    static Random random;

    public static void set_data(byte machine,byte[] cmd_data){
        int imei = (int) ImeiUtils.getImei();
        // Bytes 1–3 take the low three bytes of the id, low byte first. For example, 0x123456
        // gives 0x56, 0x34, 0x12.
        send_data[1]=(byte)(imei & 0xff);
        send_data[2]=(byte)(imei >> 8 & 0xff);
        send_data[3]=(byte)(imei >> 16 & 0xff);
        send_data[5] = machine;
        // `cmd_data` needs at least 3 bytes, or an `ArrayIndexOutOfBoundsException` is thrown.
        for(int i=0;i<3;i++){send_data[i + 6] = cmd_data[i];}
        byte sum = 0;
        // Byte 9 is the sum of bytes 4–8, wrapping at 8 bits. For example, 1 + 0 + 0x10 + 0x20 +
        // 0x30 = 0x61, while 0x80 + 0x80 wraps to 0.
        for(int i=4;i<9;i++){sum +=send_data[i];}
        send_data[9] = sum;
        String s = getStringByBytes(send_data,12);
        System.out.println("easylight send ===>" + s);
    }

    /**
     * Returns `null` for a null or empty array. Otherwise it returns the first `size` bytes as two
     * uppercase hex digits each, so 0x0A becomes "0A". `size` must not exceed the array length.
     */
    public static String getStringByBytes(byte[] bytes,int size) {
        String result = null;
        if (bytes != null && bytes.length > 0) {
            StringBuilder sb = new StringBuilder(bytes.length);
            for (int i = 0; i < size; i++) {
                String temp = Integer.toHexString(0xFF & bytes[i]);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sb.append(temp.toUpperCase());
            }
            result = sb.toString();
        }
        return result;
    }

    public static void scan_device(){UdpClient.scan_device();}

    /**
     * Sends with the static `machine`. A `socket_type` other than UDP or TCP sends nothing.
     */
    public static void send_data(byte[] data){
       if(socket_type == Constant.UDP_TYPE) UdpClient.send_data(machine,data);
       if(socket_type == Constant.TCP_TYPE) TcpClient.send_data(machine,data);
    }

    public static void send_heartbeat(){UdpClient.send_heartbeat();}

    public static void send_machine_data(byte machine,byte[] data){
        if(socket_type == Constant.UDP_TYPE) UdpClient.send_data(machine,data);
        if(socket_type == Constant.TCP_TYPE) TcpClient.send_data(machine,data);
    }

    /**
     * Closes both transports whatever `socket_type` is.
     */
    public static void socket_close(){
        UdpClient.socket_close();
        TcpClient.socket_close();
    }

    /**
     * Blocks the calling thread. An interruption is printed and the wait simply ends early.
     */
    public static void delay_time(int delay) {try {Thread.sleep(delay);} catch (Exception e){e.printStackTrace();}}

    static {
        socket_type = Constant.TCP_TYPE;
        // Frame template. Until `set_data` runs, bytes 1–3 hold values from 0 to 127 drawn from a
        // `Random` seeded with `getImei`.
        send_data = new byte[]{(byte)0x55,0,0,0,1,0,0,0,0,0,(byte)0xAA,(byte)0xAA};
        random = new Random(ImeiUtils.getImei());
        randomByte1 = (byte)random.nextInt(128);
        randomByte2 = (byte)random.nextInt(128);
        randomByte3 = (byte)random.nextInt(128);
        send_data[1] = randomByte1;
        send_data[2] = randomByte2;
        send_data[3] = randomByte3;
    }

    public static void delay() {
        delay_time(Constant.DELAY_TIME);
    }

    public static void delay_between() {
        delay_time(Constant.DELAY_BETWEEN_TIME);
    }

    public static void delay_heartbeat() {delay_time(Constant.DELAY_HEARTBEAT_TIME);}

}
