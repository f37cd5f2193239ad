/*
 * Starts the app against the broadcast address given to the run, and against loopback with nothing
 * answering, then checks the device lists, the TCP connection and the prompt the app shows. The
 * third test switches Client to UDP sending with socket_type 0 and catches a frame on a local
 * datagram socket. It then forces a rescan, sends again, and ends the heartbeat wait, putting
 * socket_type back to 1 at the end.
 */
package com.lorralix.easylight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.net.Client;
import com.lorralix.easylight.net.TcpClient;
import com.lorralix.easylight.net.UdpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 1: the start finds the box stand-in (stubs/box-net.sh) by broadcast and connects to it. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    /**
     * Read once when the class loads; launch overwrites the property only while it runs and
     * restores it afterwards.
     */
    private static final String BOX_NETWORK = System.getProperty("easylight.broadcast");

    @Test
    public void theBoxThatAnswersIsListedAndConnected() {
        MainActivity main = AppHarness.start(BOX_NETWORK).get();
        assertEquals(1, UdpClient.device_list.size());
        assertTrue(UdpClient.device_list.get(0).endsWith(",ACCF23A1B2C3,HF-LPB100"));
        // The answering box is the only listed device, and it ends up in the selected list too.
        assertEquals(UdpClient.device_list, UdpClient.selected_device_list);
        AppHarness.idleUntil(TcpClient::connected, 5000);
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        // Closes the TCP socket that the start opened, since this test has no harness to close it.
        TcpClient.socket_close();
    }

    @Test
    public void withNoBoxTheScanFailPromptOffersTheWifiSettings() {
        // With loopback as the broadcast target, no box answers.
        MainActivity main = AppHarness.start(InetAddress.getLoopbackAddress().getHostAddress()).get();
        assertTrue(UdpClient.device_list.isEmpty());
        assertEquals(main.getString(R.string.scan_fail), MainActivity.prompt_text.getText().toString());
        MainActivity.prompt_yes.performClick();
        assertEquals(View.INVISIBLE, MainActivity.prompt_yes.getVisibility());
        // The yes button hides itself and starts the system WiFi settings screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void udpCommandsAndTheHeartbeatGoOutBesideARescan() throws Exception {
        MainActivity main = AppHarness.start(BOX_NETWORK).get();
        AppHarness.idleUntil(TcpClient::connected, 5000);
        Client.socket_type = 0;
        // Binding 8899 on loopback receives the UDP send addressed to PEER.
        try (DatagramSocket peer = new DatagramSocket(8899, InetAddress.getLoopbackAddress())) {
            peer.setSoTimeout(3000);
            UdpClient.selected_device_list = new ArrayList<>(Arrays.asList(AppHarness.PEER));
            Client.send_data(Constant.DATA_ON);
            DatagramPacket frame = new DatagramPacket(new byte[12], 12);
            peer.receive(frame);
            assertEquals(0x55, frame.getData()[0]);
        }

        // A command and a heartbeat while the rescan waits for replies leave its socket alone.
        List<String> before = UdpClient.device_list;
        Client.scan_device();
        // Waits until scan_device has replaced the list object, compared by identity, and the new
        // list has an entry.
        AppHarness.idleUntil(() -> UdpClient.device_list != before && !UdpClient.device_list.isEmpty(), 10000);
        Client.send_data(Constant.DATA_OFF);
        // Finds any thread currently inside delay_heartbeat by its stack frames and interrupts it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getMethodName().equals("delay_heartbeat")) {
                    // Its 120 s wait ends now.
                    thread.interrupt();
                    break;
                }
            }
        }
        AppHarness.idleUntil(() -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE, 15000);
        assertEquals(1, UdpClient.selected_device_list.size());
        // After the rescan settles, one device stays selected and the scan socket still has its 50
        // ms timeout, so the command and heartbeat sent during the scan left it alone.
        assertEquals(50, UdpClient.ds.getSoTimeout());
        Client.socket_type = 1;
        TcpClient.socket_close();
    }
}
