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

    private View open(int button, androidx.fragment.app.Fragment page) {
        main.findViewById(button).performClick();
        AppHarness.idleUntil(() -> page.getView() != null, 2000);
        return page.getView();
    }

    private static byte[] command(byte[] prefix, int value) {
        return new byte[]{prefix[0], prefix[1], (byte) value};
    }

    /** Turns a fresh dial from its top by the given angle, clockwise. */
    static void turn(View page, int circle, int degrees) {
        View dial = ((ViewGroup) page.findViewById(circle)).getChildAt(0);
        float cx = UtilsLayout.width / 2f;
        float cy = UtilsLayout.height / 2f - UtilsLayout.run_pic_height;
        double to = Math.toRadians(270 + degrees);
        long now = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx, cy - 20, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                (float) (cx + 20 * Math.cos(to)), (float) (cy + 20 * Math.sin(to)), 0));
    }

    @Test
    public void rgbPageDialRunModeSpeedAndBrightness() {
        View page = open(R.id.enter_rgb, MainActivity.rgbFragment);
        turn(page, R.id.rgb_circle, 180);
        box.expect(0, command(Constant.DATA_CIRCLE_RGB, 45));
        RgbFragment.rgb_run_value = 30;

        // The run mode goes out when the run panel opens and moves on when it closes, 30 to 21.
        page.findViewById(R.id.rgb_run).performClick();
        box.expect(0, command(Constant.DATA_RGB_RUN_OFF, 30));
        ((SeekBar) page.findViewById(R.id.rgb_run_seekbar)).setProgress(50);
        box.expect(0, command(Constant.DATA_RGB_RUN_SEEKBAR, 3));
        page.findViewById(R.id.rgb_run).performClick();
        box.expect(0, Constant.DATA_RGB_RUN_ON);
        page.findViewById(R.id.rgb_run).performClick();
        box.expect(0, command(Constant.DATA_RGB_RUN_OFF, 21));

        page.findViewById(R.id.rgb_brightness).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rgb_brightness_seekbar).getVisibility());
        ((SeekBar) page.findViewById(R.id.rgb_brightness_seekbar)).setProgress(255);
        box.expect(0, command(Constant.DATA_RGB_BRIGHTNESS_SEEKBAR, 8));
    }

    @Test
    public void rgbPageColourAndWhiteSlidersAndLongPresses() {
        View page = open(R.id.enter_rgb, MainActivity.rgbFragment);
        page.findViewById(R.id.rgb_rgb).performClick();
        ((SeekBar) page.findViewById(R.id.rgb_rgb_seekbar_green)).setProgress(200);
        box.expect(0, command(Constant.DATA_RGB_G_SEEKBAR, 200));
        assertEquals("200", ((TextView) page.findViewById(R.id.rgb_rgb_seekbar_value_green)).getText().toString());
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
        page.findViewById(R.id.rgb_white).performLongClick();
        box.expect(0, Constant.DATA_RGB_WHITE_LONGCLICK_OFF);
        page.findViewById(R.id.rgb_white).performLongClick();
        box.expect(0, Constant.DATA_RGB_WHITE_LONGCLICK_ON);
    }

    @Test
    public void wgcPageDialAndWarmGreyColdSliders() {
        View page = open(R.id.enter_wgc, MainActivity.wgcFragment);
        turn(page, R.id.wgc_circle, 300);
        box.expect(0, command(Constant.DATA_CIRCLE_RGB, 12));
        page.findViewById(R.id.wgc_wgc).performClick();
        ((SeekBar) page.findViewById(R.id.wgc_wgc_seekbar_cold)).setProgress(90);
        box.expect(0, command(Constant.DATA_RGB_B_SEEKBAR, 90));
        assertEquals("90", ((TextView) page.findViewById(R.id.wgc_wgc_seekbar_value_cold)).getText().toString());
        page.findViewById(R.id.wgc_brightness).performClick();
        ((SeekBar) page.findViewById(R.id.wgc_brightness_seekbar)).setProgress(40);
        box.expect(0, command(Constant.DATA_RGB_BRIGHTNESS_SEEKBAR, 2));
    }

    @Test
    public void cdwAndDimPagesSendTheirDialAndBrightness() {
        View cdw = open(R.id.enter_cdw, MainActivity.cdwFragment);
        turn(cdw, R.id.cdw_circle, 180);
        box.expect(0, command(Constant.DATA_CIRCLE_CDW, 16));
        cdw.findViewById(R.id.cdw_brightness).performClick();
        SeekBar brightness = (SeekBar) cdw.findViewById(R.id.cdw_brightness_seekbar);
        brightness.setProgress(100);
        box.expect(0, command(Constant.DATA_CDW_BRIGHTNESS_SEEKBAR, 100));
        brightness.setProgress(0);
        box.expect(0, command(Constant.DATA_CDW_BRIGHTNESS_SEEKBAR, 1));

        View dim = open(R.id.enter_dim, MainActivity.dimFragment);
        turn(dim, R.id.cdw_circle, 180);
        box.expect(0, command(Constant.DATA_CIRCLE_DIM, 128));
        dim.findViewById(R.id.cdw_brightness).performClick();
        ((SeekBar) dim.findViewById(R.id.cdw_brightness_seekbar)).setProgress(200);
        box.expect(0, command(Constant.DATA_CIRCLE_DIM, 200));
    }

    @Test
    public void curtainOpensAndClosesAndFanSwitchesAndChangesSpeed() {
        View curtain = open(R.id.enter_curtain, MainActivity.curtainFragment);
        // The curtain starts open: a second close sends nothing.
        curtain.findViewById(R.id.curtain_close).performClick();
        box.expect(0, Constant.DATA_CURTAIN_OFF);
        curtain.findViewById(R.id.curtain_close).performClick();
        curtain.findViewById(R.id.curtain_open).performClick();
        box.expect(0, Constant.DATA_CURTAIN_ON);

        View fan = open(R.id.enter_fan, MainActivity.fanFragment);
        ((SeekBar) fan.findViewById(R.id.fan_seekbar)).setProgress(49);
        box.expect(0, command(Constant.DATA_FAN_SEEKBAR, 50));
        fan.findViewById(R.id.fan_on_off).performClick();
        byte[] first = box.frame();
        fan.findViewById(R.id.fan_on_off).performClick();
        byte[] second = box.frame();
        assertEquals(0x83, first[7] & 0xFF);
        assertEquals(3, (first[8] & 0xFF) + (second[8] & 0xFF));
    }
}
