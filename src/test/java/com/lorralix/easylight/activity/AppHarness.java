package com.lorralix.easylight.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.net.TcpClient;
import com.lorralix.easylight.net.UdpClient;
import com.lorralix.easylight.util.UtilsPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a user does (LaunchActivity, then the MainActivity it opens) and plays the
 * box's TCP side on 127.0.0.1:8899, collecting the frames the app sends.
 */
public class AppHarness implements AutoCloseable {

    public static final String PEER = "127.0.0.1,ACCF23A1B2C3,HF-LPB100";

    private final ServerSocket server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile Socket client;
    private final ArrayDeque<byte[]> pending = new ArrayDeque<>();
    private int read;

    public AppHarness() throws Exception {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8899));
        // Every connection the app makes is read into the one buffer, as a box would take it.
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket accepted = server.accept();
                    client = accepted;
                    Thread reader = new Thread(() -> read(accepted));
                    reader.setDaemon(true);
                    reader.start();
                }
            } catch (Exception e) {
                // closed
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void read(Socket accepted) {
        try {
            InputStream in = accepted.getInputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                synchronized (received) {
                    received.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            // closed
        }
    }

    /** Lets the main looper run until the condition holds, for at most the given time. */
    public static void idleUntil(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app with its discovery broadcast sent to the given address, and returns once the
     * scan result is on screen. The app's lasting state is put back to a fresh start first.
     */
    public static ActivityController<MainActivity> start(String broadcast) {
        // A fresh start: the phone's clock, and nothing left of an earlier run in static state.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        if (MainActivity.instance != null) {
            UtilsPreferences.editor.clear().commit();
            for (int i = 0; i < 8; i++) {
                UtilsPreferences.room_status[i] = UtilsPreferences.room_rgb_choose_status[i] = UtilsPreferences.room_wgc_choose_status[i]
                        = UtilsPreferences.room_cdw_choose_status[i] = UtilsPreferences.room_dim_choose_status[i] = 1;
            }
        }
        MainActivity.on_offStatus = true;
        MainActivity.roomStatus = MainActivity.saveStatus = MainActivity.settingStatus = true;
        return launch(broadcast);
    }

    /**
     * Runs the launcher and the MainActivity it opens, up to the scan result on screen. Its scan
     * goes to the given address; later scans to the one the run was given.
     */
    public static ActivityController<MainActivity> launch(String broadcast) {
        String given = System.getProperty("easylight.broadcast");
        System.setProperty("easylight.broadcast", broadcast);
        MainActivity.first_connect_socket_flag = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent main = shadowOf(launch).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        View prompt = controller.get().findViewById(R.id.prompt_yes);
        idleUntil(() -> TcpClient.connected() || prompt.getVisibility() == View.VISIBLE, 30000);
        System.setProperty("easylight.broadcast", given);
        return controller;
    }

    /** Starts the app with no box answering, then connects it to this peer as a found box. */
    public ActivityController<MainActivity> startConnected() {
        ActivityController<MainActivity> controller = start(InetAddress.getLoopbackAddress().getHostAddress());
        MainActivity.prompt_button_gone();
        UdpClient.selected_device_list = new ArrayList<>(Arrays.asList(PEER));
        TcpClient.init();
        idleUntil(() -> client != null && TcpClient.connected(), 5000);
        return controller;
    }

    /** Moves what arrived into pending as whole packets: command frames and timer packets. */
    private void parse() {
        byte[] all;
        synchronized (received) {
            all = received.toByteArray();
        }
        while (read < all.length) {
            int kind = all[read] & 0xFF;
            int size = kind == 0xE1 ? 72 : kind == 0xE3 ? 84 : kind == 0xFF ? 1 : 12;
            if (read + size > all.length) {
                break;
            }
            if (kind != 0xFF) {
                pending.add(Arrays.copyOfRange(all, read, read + size));
            }
            read += size;
        }
    }

    /** Waits for a packet that came the given number of times in a row, and returns it. */
    public byte[] packet(int times) {
        idleUntil(() -> {
            parse();
            return pending.size() >= times;
        }, 5000);
        byte[] packet = pending.remove();
        for (int i = 1; i < times; i++) {
            assertArrayEquals(packet, pending.remove());
        }
        return packet;
    }

    /** Waits for the next command frame (sent four times) and checks its checksum. */
    public byte[] frame() {
        byte[] frame = packet(4);
        byte sum = 0;
        for (int i = 4; i < 9; i++) {
            sum += frame[i];
        }
        assertTrue("checksum", frame[0] == 0x55 && sum == frame[9]);
        return frame;
    }

    /** Asserts the next frame carries this command to these rooms. */
    public void expect(int rooms, byte[] command) {
        byte[] frame = frame();
        assertArrayEquals(command, Arrays.copyOfRange(frame, 6, 9));
        assertEquals(rooms, frame[5] & 0xFF);
    }

    /** Asserts nothing more arrives within a short while. */
    public void expectNothing() throws InterruptedException {
        Thread.sleep(300);
        parse();
        assertTrue(pending.isEmpty());
    }

    @Override
    public void close() throws Exception {
        TcpClient.socket_close();
        if (client != null) {
            client.close();
        }
        server.close();
    }
}
