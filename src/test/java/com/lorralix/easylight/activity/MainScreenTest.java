/*
 * Checks the bottom bar's master switch and scene buttons against the frames that a fresh
 * AppHarness peer receives. Each test gets a new harness and connected app in setUp, and tearDown
 * closes them.
 */
package com.lorralix.easylight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.constant.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bottom bar's jobs, from the app's start, as the box receives them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private AppHarness box;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        box = new AppHarness();
        main = box.startConnected().get();
    }

    @After
    public void tearDown() throws Exception {
        box.close();
    }

    @Test
    public void masterOffSendsOffAndLocksThePanelsUntilOn() {
        main.findViewById(R.id.on_offImageButton).performClick();
        box.expect(0, Constant.DATA_OFF);
        // Off disables the room and save buttons and shows the transparent overlay.
        assertFalse(main.findViewById(R.id.roomImageButton).isEnabled());
        assertFalse(main.findViewById(R.id.saveImageButton).isEnabled());
        assertEquals(View.VISIBLE, main.findViewById(R.id.on_off_transparent_img).getVisibility());

        // A second tap sends on and enables the setting button again.
        main.findViewById(R.id.on_offImageButton).performClick();
        box.expect(0, Constant.DATA_ON);
        assertTrue(main.findViewById(R.id.settingImageButton).isEnabled());
    }

    @Test
    public void sceneTapAndLongPressSendTheirCommandThenTheScene() {
        main.findViewById(R.id.saveImageButton).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.save_layout).getVisibility());
        // A scene tap sends the click command first, then that scene's own frame.
        main.findViewById(R.id.s1).performClick();
        box.expect(0, Constant.DATA_SAVE_CLICK);
        box.expect(0, Constant.DATA_SAVE1);
        // A long press on scene 8 sends the long-click command, then scene 8's frame.
        main.findViewById(R.id.s8).performLongClick();
        box.expect(0, Constant.DATA_SAVE_LONGCLICK);
        box.expect(0, Constant.DATA_SAVE8);
    }
}
