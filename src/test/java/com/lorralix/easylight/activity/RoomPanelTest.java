/*
 * Drives the room panel of a MainActivity that AppHarness starts already connected to a box, and
 * reads results from the app's static state: Client.machine holds the target mask, one bit per
 * room from bit 0, and the UtilsPreferences arrays hold each room's status and chosen types. setUp
 * marks two rooms as lacking DIM and opens the panel. Each test then taps rooms and buttons and
 * passes box.expect the mask and command each action should send. The last test stops the
 * activity, waits for the preferences to be written, and launches a new one to read them back.
 */
package com.lorralix.easylight.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.net.Client;
import com.lorralix.easylight.util.UtilsPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;

/** Job 11: the room panel selects the frames' target rooms and turns rooms off and on; job 14. */
@RunWith(RobolectricTestRunner.class)
public class RoomPanelTest {

    private AppHarness box;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        box = new AppHarness();
        controller = box.startConnected();
        main = controller.get();
        // Bathroom (3) and washroom (4) have no DIM; the other rooms have all four types.
        UtilsPreferences.room_dim_choose_status[3] = UtilsPreferences.room_dim_choose_status[4] = 0;
        main.findViewById(R.id.roomImageButton).performClick();
        AppHarness.idleUntil(() -> true, 0);
    }

    @After
    public void tearDown() throws Exception {
        box.close();
    }

    private String chosenNames() {
        return ((TextView) main.findViewById(R.id.choose_room_text)).getText().toString();
    }

    @Test
    public void tappedRoomsWithTheSameTypesBecomeTheFramesTarget() {
        main.findViewById(R.id.bathroom_img).performClick();
        // Once the bathroom is chosen, the DIM entry is hidden while RGB stays.
        assertEquals(View.GONE, main.findViewById(R.id.enter_dim).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.enter_rgb).getVisibility());
        // Bedroom also has DIM, so its types differ from the bathroom's and this tap leaves it
        // out; the washroom, which also lacks DIM, joins.
        main.findViewById(R.id.bedroom_img).performClick();
        main.findViewById(R.id.washroom_img).performClick();
        // 0x08 for the bathroom plus 0x10 for the washroom gives 0x18, read as an unsigned byte.
        assertEquals(0x18, Client.machine & 0xFF);
        assertEquals("Bathroom, Washroom", chosenNames());

        // Two presses of on/off send off and then on to the same 0x18 target.
        main.findViewById(R.id.on_offImageButton).performClick();
        box.expect(0x18, Constant.DATA_OFF);
        // A tap on a chosen room lets it go again.
        main.findViewById(R.id.on_offImageButton).performClick();
        box.expect(0x18, Constant.DATA_ON);
        main.findViewById(R.id.washroom_img).performClick();
        // Only the bathroom's bit, 0x08, is left.
        assertEquals(0x08, Client.machine & 0xFF);
    }

    @Test
    public void longPressTurnsARoomOffThenOnAgain() {
        // Kitchen is index 2, so its frames go to mask 0x04.
        main.findViewById(R.id.kitchen_img).performClick();
        main.findViewById(R.id.kitchen_img).performLongClick();
        box.expect(0x04, Constant.DATA_ROOM3_OFF);
        // Turning the room off also drops it from the target, which leaves the mask at 0 and its
        // status at 3.
        assertEquals(0, Client.machine & 0xFF);
        assertEquals(3, UtilsPreferences.room_status[2]);
        // A plain tap on a room that is off leaves its status at 3.
        main.findViewById(R.id.kitchen_img).performClick();
        assertEquals(3, UtilsPreferences.room_status[2]);
        main.findViewById(R.id.kitchen_img).performLongClick();
        // A second long press turns the room back on, which sets status 1.
        box.expect(0x04, Constant.DATA_ROOM3_ON);
        assertEquals(1, UtilsPreferences.room_status[2]);
    }

    @Test
    public void roomsTypesAndPagerSlotSurviveARestart() throws Exception {
        main.findViewById(R.id.corridor_img).performClick();
        main.findViewById(R.id.garden_img).performLongClick();
        main.findViewById(R.id.roomImageButton).performClick();
        main.findViewById(R.id.enter_wgc).performClick();
        // The test relies on pause and stop to write preferences. It then polls for up to five
        // seconds until the garden's long-press status, 2, appears under key_room7_status.
        controller.pause().stop();
        AppHarness.idleUntil(() -> UtilsPreferences.preferences.getInt("key_room7_status", 0) == 2, 5000);

        // A new process: the defaults again, then the app's start.
        for (int i = 0; i < 8; i++) {
            // Every room is set back to status 1 with DIM chosen, so any other value read after
            // the launch must come from the saved preferences.
            UtilsPreferences.room_status[i] = UtilsPreferences.room_dim_choose_status[i] = 1;
        }
        main = AppHarness.launch(InetAddress.getLoopbackAddress().getHostAddress()).get();
        AppHarness.idleUntil(() -> true, 0);
        assertEquals(2, UtilsPreferences.room_status[6]);
        assertEquals(3, UtilsPreferences.room_status[5]);
        assertEquals(0, UtilsPreferences.room_dim_choose_status[3]);
        assertEquals("Corridor", chosenNames());
        assertEquals(0x40, Client.machine & 0xFF);
        // The WGC entry tapped before the restart left the pager on item 4, which must come back
        // both selected and shown.
        assertEquals(4, MainActivity.dynamicViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, MainActivity.dynamicViewPager.getVisibility());
    }
}
