/*
 * Runs the settings panel's Wi-Fi module functions against the peer at the address in the
 * easylight.broadcast system property, then reads the module's configuration back with AT commands
 * sent through the app's own UdpClient. setUp starts the app, waits up to five seconds for its TCP
 * link, opens the settings panel and sends AT+RELD to the module before each test. The helpers
 * confirm dialogs, wait for the shared prompt to show a given string, and find scan rows by SSID.
 * tearDown closes the TCP socket the app opened.
 */
package com.lorralix.easylight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.net.TcpClient;
import com.lorralix.easylight.net.UdpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12's settings that talk to the box's Wi-Fi module over UDP, against the box stand-in
 * (stubs/box-net.sh): Wi-Fi join, control, restore and the module's network name.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsModuleTest {

    private MainActivity main;

    @Before
    public void setUp() {
        main = AppHarness.start(System.getProperty("easylight.broadcast")).get();
        AppHarness.idleUntil(TcpClient::connected, 5000);
        main.findViewById(R.id.settingImageButton).performClick();
        AppHarness.idleUntil(() -> true, 0);
        ask("AT+RELD\r");
    }

    @After
    public void tearDown() {
        TcpClient.socket_close();
    }

    /** What the box's module answers to one AT command, asked the way the app asks it. */
    private static String ask(String command) {
        try {
            // This uses UdpClient's static socket, so replies are read the way the app reads them.
            // The three-second timeout turns a silent module into an exception, and then a test
            // failure, instead of a hang.
            UdpClient.initDatagramSocket();
            UdpClient.ds.setSoTimeout(3000);
            UdpClient.send_str(command);
            // Two datagrams are read and only the second is kept, because receive_str holds the
            // text of the last recv_str.
            UdpClient.recv_str();
            UdpClient.recv_str();
            return UdpClient.receive_str;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void confirm(int button) {
        main.findViewById(button).performClick();
        // The confirmation dialog must be up before its Yes button is pressed.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_dialog).getVisibility());
        main.findViewById(R.id.btnYes).performClick();
    }

    private void awaitPrompt(int text) {
        // Polls for up to 30 seconds until the shared prompt is visible and shows exactly the
        // given string resource. contentEquals compares against the CharSequence the TextView
        // holds.
        AppHarness.idleUntil(() -> MainActivity.prompt_text.getVisibility() == View.VISIBLE
                && main.getString(text).contentEquals(MainActivity.prompt_text.getText()), 30000);
    }

    private View network(ListView list, String ssid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no view to recycle, and the first row whose SSID
            // matches is returned. A missing SSID fails with that SSID as the message.
            View row = list.getAdapter().getView(i, null, list);
            if (ssid.contentEquals(((TextView) row.findViewById(R.id.setting_wifi_item_ssid)).getText())) {
                return row;
            }
        }
        throw new AssertionError(ssid);
    }

    @Test
    public void wifiJoinListsTheScanAndJoinsOpenAndSecuredNetworks() {
        confirm(R.id.setting_wifi);
        View layout = main.findViewById(R.id.setting_wifi_layout);
        AppHarness.idleUntil(() -> layout.getVisibility() == View.VISIBLE, 30000);
        ListView list = (ListView) main.findViewById(R.id.setting_wifi_listview);
        // The scan lists three networks: one open and two secured.
        assertEquals(3, list.getAdapter().getCount());
        View cafe = network(list, "Cafe");
        assertEquals(View.INVISIBLE, cafe.findViewById(R.id.setting_wifi_item_lock).getVisibility());
        View home = network(list, "HomeNet");
        assertEquals(View.VISIBLE, home.findViewById(R.id.setting_wifi_item_lock).getVisibility());
        assertEquals("WPA2PSK", ((TextView) home.findViewById(R.id.setting_wifi_item_authentication)).getText().toString());
        assertEquals("WEP-H", ((TextView) network(list, "OldRouter").findViewById(R.id.setting_wifi_item_encryption)).getText().toString());

        // A secured network asks for its password first.
        home.findViewById(R.id.setting_wifi_item_btn).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.passwd_text).getVisibility());
        ((EditText) main.findViewById(R.id.passwd_text)).setText(" secret12 ");
        main.findViewById(R.id.passwd_yes).performClick();
        awaitPrompt(R.string.wifi_connect_success);
        // A successful join hides the list. The module then reports the chosen SSID and key,
        // station mode, and the LAN address.
        assertEquals(View.GONE, layout.getVisibility());
        assertTrue(ask("AT+WSSSID\r").contains("HomeNet"));
        assertTrue(ask("AT+WSKEY\r").contains("WPA2PSK,AES,secret12"));
        assertTrue(ask("AT+WMODE\r").contains("STA"));
        assertTrue(ask("AT+LANN\r").contains("10.10.10.254"));
    }

    @Test
    public void anOpenNetworkJoinsAtOnceAndCancelLeavesTheList() {
        confirm(R.id.setting_wifi);
        View layout = main.findViewById(R.id.setting_wifi_layout);
        AppHarness.idleUntil(() -> layout.getVisibility() == View.VISIBLE, 30000);
        ListView list = (ListView) main.findViewById(R.id.setting_wifi_listview);
        network(list, "Cafe").findViewById(R.id.setting_wifi_item_btn).performClick();
        // An open network skips the password field and joins at once.
        assertEquals(View.GONE, main.findViewById(R.id.passwd_text).getVisibility());
        awaitPrompt(R.string.wifi_connect_success);
        assertTrue(ask("AT+WSKEY\r").contains("OPEN,NONE"));

        confirm(R.id.setting_wifi);
        AppHarness.idleUntil(() -> layout.getVisibility() == View.VISIBLE, 30000);
        // Cancel hides the scan list and brings the Wi-Fi button back.
        main.findViewById(R.id.setting_wifi_cancle).performClick();
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_wifi).getVisibility());
    }

    @Test
    public void controlRescansAndClosesTheSettingsPanel() {
        confirm(R.id.setting_control);
        // Waits for the control flag to clear, then checks that the panel is gone and that the TCP
        // link comes back.
        AppHarness.idleUntil(() -> !SettingFragment.setting_control_status, 30000);
        assertEquals(View.GONE, main.findViewById(R.id.rl_fragment).getVisibility());
        AppHarness.idleUntil(TcpClient::connected, 5000);
    }

    @Test
    public void restoreAsksFirstThenResetsTheModuleAndRescans() {
        // Setting station mode first means that the AP mode read afterwards can only come from the
        // restore.
        ask("AT+WMODE=STA\r");
        main.findViewById(R.id.setting_restore).performClick();
        // Restore asks through the shared prompt, not through the rl_dialog confirmation.
        assertEquals(main.getString(R.string.restore), MainActivity.prompt_text.getText().toString());
        MainActivity.prompt_yes.performClick();
        awaitPrompt(R.string.restore_success);
        assertTrue(ask("AT+WMODE\r").contains("AP"));
    }

    @Test
    public void networkNameChangeSetsTheModulesKeyAndName() {
        confirm(R.id.setting_ssid);
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_ssid_layout).getVisibility());
        ((EditText) main.findViewById(R.id.setting_ssid_ssid)).setText("Lights");
        ((EditText) main.findViewById(R.id.setting_ssid_password)).setText("pass1234");
        main.findViewById(R.id.setting_ssid_ok).performClick();
        TextView result = (TextView) main.findViewById(R.id.setting_ssid_result);
        AppHarness.idleUntil(() -> result.getVisibility() == View.VISIBLE, 30000);
        assertEquals(main.getString(R.string.ssid_change_success), result.getText().toString());
        // The new name and password must reach the module's access-point settings.
        assertTrue(ask("AT+WAP\r").contains("11BGN,Lights,auto"));
        assertTrue(ask("AT+WAKEY\r").contains("WPA2PSK,AES,pass1234"));
        // Pressing OK again while the result shows brings back setting_ssid_rl.
        main.findViewById(R.id.setting_ssid_ok).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_ssid_rl).getVisibility());
    }
}
