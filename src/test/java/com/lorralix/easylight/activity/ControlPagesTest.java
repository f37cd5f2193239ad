/*
 * Drives each control page of a running MainActivity through its widgets and checks the frames a
 * local AppHarness peer receives. setUp builds a fresh harness and a connected app before each
 * test, and tearDown closes them, so every test starts with a new TCP peer and reset app state.
 * open clicks a launcher button and waits for the page's fragment to have a view. drag and command
 * build the expected command bytes for AppHarness.expect, which takes the next queued frame, so
 * the expects in a test must follow the order in which the app sends.
 */
package com.lorralix.easylight.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.constant.Constant;
import com.lorralix.easylight.util.UtilsLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5 to 10: each control page, from its launcher button, as the box receives it. */
@RunWith(RobolectricTestRunner.class)
public class ControlPagesTest {

    private AppHarness box;
    /**
     * The activity from startConnected; fragments and views are looked up through it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // A new harness binds port 8899 for each test, which needs the previous test's listener to
        // have been closed in tearDown.
        box = new AppHarness();
        // startConnected resets the app's static state, launches with no box answering, and then
        // connects TCP to this harness.
        main = box.startConnected().get();
    }

    @After
    public void tearDown() throws Exception {
        // Closes the app's TCP socket, the accepted connection and the listener, which frees the
        // port for the next setUp.
        box.close();
    }

    /**
     * Idles the main looper until the fragment has a view, failing after 2 s. The page view only
     * exists once the looper has run the work that the click started.
     */
    private View open(int button, androidx.fragment.app.Fragment page) {
        main.findViewById(button).performClick();
        AppHarness.idleUntil(() -> page.getView() != null, 2000);
        return page.getView();
    }

    /**
     * Prefix bytes from Constant followed by the value cast to a byte. Values above 127 wrap, so
     * 200 becomes -56, which still matches the frame byte for byte.
     */
    private static byte[] command(byte[] prefix, int value) {
        return new byte[]{prefix[0], prefix[1], (byte) value};
    }

    /**
     * Drags a fresh dial from its top, clockwise, to each angle in turn, and checks the value the
     * box gets for it (none where the value is -1). Each frame is awaited before the next move, as
     * the frame is built from the shared command array when it goes out.
     */
    private void drag(View page, int circle, byte[] prefix, int... angleThenValue) throws Exception {
        // Touches go to the container's first child, the dial itself.
        View dial = ((ViewGroup) page.findViewById(circle)).getChildAt(0);
        // The drag circles this point: half of UtilsLayout.width across, and half of
        // UtilsLayout.height less UtilsLayout.run_pic_height down.
        float cx = UtilsLayout.width / 2f;
        float cy = UtilsLayout.height / 2f - UtilsLayout.run_pic_height;
        long now = SystemClock.uptimeMillis();
        // Touch down 20 px above the centre, at the dial's top. All events share one timestamp.
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx, cy - 20, 0));
        for (int i = 0; i < angleThenValue.length; i += 2) {
            // The dial reads whole degrees, cut down; half a degree inwards lands on this one.
            double screen = (270 + angleThenValue[i]) % 360;
            // Screen angles grow clockwise from the positive x axis because y points down, so
            // clockwise angle a from the top is (270 + a) mod 360. For example, a = 1 gives 271,
            // moved to 270.5, and a = 180 gives 90, moved to 90.5.
            double to = Math.toRadians(screen < 180 ? screen + 0.5 : screen - 0.5);
            // Each move lands 300 px from the centre; cos gives x to the right and sin gives y
            // downwards.
            dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                    (float) (cx + 300 * Math.cos(to)), (float) (cy + 300 * Math.sin(to)), 0));
            // A negative expected value means the move must send nothing. expectNothing waits 300
            // ms and then checks that the queue is empty.
            if (angleThenValue[i + 1] < 0) {
                box.expectNothing();
            } else {
                // Every dial frame carries rooms byte 0 and ends with the prefix and the value.
                box.expect(0, command(prefix, angleThenValue[i + 1]));
            }
        }
    }

    @Test
    public void dialsMapTheirAngleToValuesUpToTheirEdges() throws Exception {
        // RGB: 96 steps a turn, falling clockwise from the top and wrapping past 96.
        View rgb = open(R.id.enter_rgb, MainActivity.rgbFragment);
        // Pairs are angle then value. Both 89 and 91 degrees give 68, while 269 gives 21 and 271
        // gives 19, so the values step unevenly either side of the quarter points.
        drag(rgb, R.id.rgb_circle, Constant.DATA_CIRCLE_RGB, 1, 91, 89, 68, 91, 68, 269, 21, 271, 19, 359, 92);
        // CDW: 0 to 32 clockwise; a move across the top is dropped.
        View cdw = open(R.id.enter_cdw, MainActivity.cdwFragment);
        // 358 then 2 degrees crosses the top, and the -1 there asks for no frame.
        drag(cdw, R.id.cdw_circle, Constant.DATA_CIRCLE_CDW, 1, 0, 90, 8, 180, 16, 270, 24, 358, 32, 2, -1);
        // DIM: 0 to 255 clockwise, with the middle half steeper.
        View dim = open(R.id.enter_dim, MainActivity.dimFragment);
        // The DIM page reuses the cdw_circle id, so the same lookup finds its dial. 180 degrees
        // gives 128 and 358 gives 254.
        drag(dim, R.id.cdw_circle, Constant.DATA_CIRCLE_DIM, 1, 1, 180, 128, 358, 254, 2, -1);
    }

    @Test
    public void rgbPageDialRunModeSpeedAndBrightness() throws Exception {
        View page = open(R.id.enter_rgb, MainActivity.rgbFragment);
        drag(page, R.id.rgb_circle, Constant.DATA_CIRCLE_RGB, 180, 45);
        // Writing the static run value directly sets the mode that opening the run panel sends, 30
        // here.
        RgbFragment.rgb_run_value = 30;

        // The run mode goes out when the run panel opens and moves on when it closes, 30 to 21.
        page.findViewById(R.id.rgb_run).performClick();
        box.expect(0, command(Constant.DATA_RGB_RUN_OFF, 30));
        ((SeekBar) page.findViewById(R.id.rgb_run_seekbar)).setProgress(50);
        // Progress 50 on the run speed bar goes out as 3.
        box.expect(0, command(Constant.DATA_RGB_RUN_SEEKBAR, 3));
        // The second click closes the panel and sends the fixed run-on command, with no value byte
        // added.
        page.findViewById(R.id.rgb_run).performClick();
        box.expect(0, Constant.DATA_RGB_RUN_ON);
        page.findViewById(R.id.rgb_run).performClick();
        box.expect(0, command(Constant.DATA_RGB_RUN_OFF, 21));

        page.findViewById(R.id.rgb_brightness).performClick();
        // The brightness bar must be shown before its progress is changed.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rgb_brightness_seekbar).getVisibility());
        ((SeekBar) page.findViewById(R.id.rgb_brightness_seekbar)).setProgress(255);
        // Full progress 255 arrives as 8; on the wgc page, 40 arrives as 2.
        box.expect(0, command(Constant.DATA_RGB_BRIGHTNESS_SEEKBAR, 8));
    }

    @Test
    public void rgbPageColourAndWhiteSlidersAndLongPresses() {
        View page = open(R.id.enter_rgb, MainActivity.rgbFragment);
        page.findViewById(R.id.rgb_rgb).performClick();
        ((SeekBar) page.findViewById(R.id.rgb_rgb_seekbar_green)).setProgress(200);
        // The green bar's progress goes out unchanged, and its label shows the same number.
        box.expect(0, command(Constant.DATA_RGB_G_SEEKBAR, 200));
        assertEquals("200", ((TextView) page.findViewById(R.id.rgb_rgb_seekbar_value_green)).getText().toString());
        // Long presses alternate: the first sends the A sequence and the next the B sequence,
        // three frames each in that order.
        page.findViewById(R.id.rgb_rgb).performLongClick();
        box.expect(0, Constant.DATA_RGB_LONGCLICK_A1);
        box.expect(0, Constant.DATA_RGB_LONGCLICK_A2);
        box.expect(0, Constant.DATA_RGB_LONGCLICK_A3);
        page.findViewById(R.id.rgb_rgb).performLongClick();
        box.expect(0, Constant.DATA_RGB_LONGCLICK_B1);
        box.expect(0, Constant.DATA_RGB_LONGCLICK_B2);
        box.expect(0, Constant.DATA_RGB_LONGCLICK_B3);

        page.findViewById(R.id.rgb_white).performClick();
        ((SeekBar) page.findViewById(R.id.rgb_white_seekbar)).setProgress(128);
        box.expect(0, command(Constant.DATA_RGB_WHITE_SEEKBAR, 128));
        // The white long press toggles, sending off first and then on.
        page.findViewById(R.id.rgb_white).performLongClick();
        box.expect(0, Constant.DATA_RGB_WHITE_LONGCLICK_OFF);
        page.findViewById(R.id.rgb_white).performLongClick();
        box.expect(0, Constant.DATA_RGB_WHITE_LONGCLICK_ON);
    }

    @Test
    public void wgcPageDialAndWarmGreyColdSliders() throws Exception {
        View page = open(R.id.enter_wgc, MainActivity.wgcFragment);
        // The wgc page sends its dial under the RGB dial prefix, and 300 degrees gives 12. Its
        // cold bar sends under the RGB blue-bar command.
        drag(page, R.id.wgc_circle, Constant.DATA_CIRCLE_RGB, 300, 12);
        page.findViewById(R.id.wgc_wgc).performClick();
        ((SeekBar) page.findViewById(R.id.wgc_wgc_seekbar_cold)).setProgress(90);
        box.expect(0, command(Constant.DATA_RGB_B_SEEKBAR, 90));
        assertEquals("90", ((TextView) page.findViewById(R.id.wgc_wgc_seekbar_value_cold)).getText().toString());
        page.findViewById(R.id.wgc_brightness).performClick();
        ((SeekBar) page.findViewById(R.id.wgc_brightness_seekbar)).setProgress(40);
        box.expect(0, command(Constant.DATA_RGB_BRIGHTNESS_SEEKBAR, 2));
    }

    @Test
    public void cdwAndDimPagesSendTheirDialAndBrightness() throws Exception {
        View cdw = open(R.id.enter_cdw, MainActivity.cdwFragment);
        drag(cdw, R.id.cdw_circle, Constant.DATA_CIRCLE_CDW, 180, 16);
        cdw.findViewById(R.id.cdw_brightness).performClick();
        SeekBar brightness = (SeekBar) cdw.findViewById(R.id.cdw_brightness_seekbar);
        brightness.setProgress(100);
        box.expect(0, command(Constant.DATA_CDW_BRIGHTNESS_SEEKBAR, 100));
        // Progress 0 goes out as 1 while 100 goes out unchanged, so this bar never sends zero.
        brightness.setProgress(0);
        box.expect(0, command(Constant.DATA_CDW_BRIGHTNESS_SEEKBAR, 1));

        View dim = open(R.id.enter_dim, MainActivity.dimFragment);
        drag(dim, R.id.cdw_circle, Constant.DATA_CIRCLE_DIM, 180, 128);
        dim.findViewById(R.id.cdw_brightness).performClick();
        ((SeekBar) dim.findViewById(R.id.cdw_brightness_seekbar)).setProgress(200);
        // On the DIM page the brightness bar sends under the dial's DATA_CIRCLE_DIM prefix, with
        // 200 unchanged.
        box.expect(0, command(Constant.DATA_CIRCLE_DIM, 200));
    }

    @Test
    public void curtainOpensAndClosesAndFanSwitchesAndChangesSpeed() {
        View curtain = open(R.id.enter_curtain, MainActivity.curtainFragment);
        // The curtain starts open: a second close sends nothing.
        curtain.findViewById(R.id.curtain_close).performClick();
        box.expect(0, Constant.DATA_CURTAIN_OFF);
        // The second close has no expect after it, so the next frame checked must be the open; any
        // frame from this close would fail that check.
        curtain.findViewById(R.id.curtain_close).performClick();
        curtain.findViewById(R.id.curtain_open).performClick();
        box.expect(0, Constant.DATA_CURTAIN_ON);

        View fan = open(R.id.enter_fan, MainActivity.fanFragment);
        ((SeekBar) fan.findViewById(R.id.fan_seekbar)).setProgress(49);
        // Fan progress 49 arrives as 50.
        box.expect(0, command(Constant.DATA_FAN_SEEKBAR, 50));
        fan.findViewById(R.id.fan_on_off).performClick();
        byte[] first = box.frame();
        fan.findViewById(R.id.fan_on_off).performClick();
        byte[] second = box.frame();
        assertEquals(0x83, first[7] & 0xFF);
        // The two toggle frames are checked without assuming which state came first: the first has
        // 0x83 at byte 7, and their value bytes add up to 3.
        assertEquals(3, (first[8] & 0xFF) + (second[8] & 0xFF));
    }
}
