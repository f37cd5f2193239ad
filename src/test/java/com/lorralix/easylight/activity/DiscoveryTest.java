package com.lorralix.easylight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.net.TcpClient;
import com.lorralix.easylight.net.UdpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

/** Job 1: the start finds the box stand-in (stubs/box-net.sh) by broadcast and connects to it. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    private static final String BOX_NETWORK = System.getProperty("easylight.broadcast");

    @Test
    public void theBoxThatAnswersIsListedAndConnected() {
        MainActivity main = AppHarness.start(BOX_NETWORK).get();
        assertEquals(1, UdpClient.device_list.size());
        assertTrue(UdpClient.device_list.get(0).endsWith(",ACCF23A1B2C3,HF-LPB100"));
        assertEquals(UdpClient.device_list, UdpClient.selected_device_list);
        AppHarness.idleUntil(TcpClient::connected, 5000);
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        TcpClient.socket_close();
    }

    @Test
    public void withNoBoxTheScanFailPromptOffersTheWifiSettings() {
        MainActivity main = AppHarness.start(InetAddress.getLoopbackAddress().getHostAddress()).get();
        assertTrue(UdpClient.device_list.isEmpty());
        assertEquals(main.getString(R.string.scan_fail), MainActivity.prompt_text.getText().toString());
        MainActivity.prompt_yes.performClick();
        assertEquals(View.INVISIBLE, MainActivity.prompt_yes.getVisibility());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
