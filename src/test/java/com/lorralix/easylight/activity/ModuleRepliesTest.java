/*
 * Starts the app against different broadcast targets and takes the settings panel's WiFi scan,
 * restore and name change through to their results. startWithBoxAt points easylight.broadcast at
 * the given address for the whole test, not only for the launch. tearDown then puts back the run's
 * value and closes the TCP socket. The linebox property gives the target for the scan test, while
 * loopback leaves the app hearing only its own broadcasts.
 */
package com.lorralix.easylight.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.net.TcpClient;
import com.lorralix.easylight.net.UdpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

/** The other shapes of the module's replies the settings rest on: a scan a line a datagram, none. */
@RunWith(RobolectricTestRunner.class)
public class ModuleRepliesTest {

    /**
     * Each test gets its own instance, so this captures the run's value before the test changes
     * it, for tearDown to restore.
     */
    private final String given = System.getProperty("easylight.broadcast");

    @After
    public void tearDown() {
        System.setProperty("easylight.broadcast", given);
        TcpClient.socket_close();
    }

    private MainActivity startWithBoxAt(String broadcast) {
        // Set before start so that later scans from settings also go here; launch saves and
        // restores this same value, so it stays in place.
        System.setProperty("easylight.broadcast", broadcast);
        MainActivity main = AppHarness.start(broadcast).get();
        main.findViewById(R.id.settingImageButton).performClick();
        // A zero-time idle with an always-true condition runs the settings click's pending looper
        // work once.
        AppHarness.idleUntil(() -> true, 0);
        return main;
    }

    @Test
    public void aScanSentALineADatagramListsTheSameNetworks() {
        MainActivity main = startWithBoxAt(System.getProperty("easylight.linebox"));
        main.findViewById(R.id.setting_wifi).performClick();
        main.findViewById(R.id.btnYes).performClick();
        View layout = main.findViewById(R.id.setting_wifi_layout);
        AppHarness.idleUntil(() -> layout.getVisibility() == View.VISIBLE, 30000);
        ListView list = (ListView) main.findViewById(R.id.setting_wifi_listview);
        // Three networks are listed, and the first row shows HomeNet with AES.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("HomeNet", ((TextView) first.findViewById(R.id.setting_wifi_item_ssid)).getText().toString());
        assertEquals("AES", ((TextView) first.findViewById(R.id.setting_wifi_item_encryption)).getText().toString());
        main.findViewById(R.id.setting_wifi_cancle).performClick();
    }

    @Test
    public void restoreThatNoModuleAnswersFailsAfterThreeTries() {
        MainActivity main = startWithBoxAt(InetAddress.getLoopbackAddress().getHostAddress());
        main.findViewById(R.id.setting_restore).performClick();
        MainActivity.prompt_yes.performClick();
        // With no module answering, restore ends with restore_fail in the visible prompt; the 40 s
        // limit leaves room for the retries.
        AppHarness.idleUntil(() -> MainActivity.prompt_text.getVisibility() == View.VISIBLE
                && main.getString(R.string.restore_fail).contentEquals(MainActivity.prompt_text.getText()), 40000);
    }

    @Test
    public void wifiJoinAndNameChangeThatNoModuleAnswersStopAtDiscovery() {
        // With no box, the app only hears its own broadcasts, so what it heard last is what it
        // sent last.
        MainActivity main = startWithBoxAt(InetAddress.getLoopbackAddress().getHostAddress());
        main.findViewById(R.id.setting_wifi).performClick();
        main.findViewById(R.id.btnYes).performClick();
        // Idles for 5 s of real time so the join attempt runs on without any answer.
        long later = System.currentTimeMillis() + 5000;
        AppHarness.idleUntil(() -> System.currentTimeMillis() > later, 10000);
        assertEquals("HF-A11ASSISTHREAD", UdpClient.receive_str);
        // The WiFi list stays hidden because no network list came back.
        assertEquals(View.GONE, main.findViewById(R.id.setting_wifi_layout).getVisibility());

        main.findViewById(R.id.setting_ssid).performClick();
        main.findViewById(R.id.btnYes).performClick();
        ((EditText) main.findViewById(R.id.setting_ssid_ssid)).setText("Lights");
        ((EditText) main.findViewById(R.id.setting_ssid_password)).setText("pass1234");
        // Submitting a new name and password with no answer ends with ssid_change_fail, and the
        // last thing heard is still the broadcast.
        main.findViewById(R.id.setting_ssid_ok).performClick();
        TextView result = (TextView) main.findViewById(R.id.setting_ssid_result);
        AppHarness.idleUntil(() -> result.getVisibility() == View.VISIBLE, 30000);
        assertEquals(main.getString(R.string.ssid_change_fail), result.getText().toString());
        assertEquals("HF-A11ASSISTHREAD", UdpClient.receive_str);
    }
}
