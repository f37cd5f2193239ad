/*
 * Checks which slot and fragment the control pager shows after launcher clicks, direct page jumps
 * and a double tap on the dial. Each test starts from a fresh AppHarness peer and connected app,
 * and tearDown closes both. assertPage idles the looper first so the click or jump has taken
 * effect. It then checks that the pager has replaced the launcher layout and that the slot holds
 * the very fragment object expected.
 */
package com.lorralix.easylight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorralix.allledcontrol.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the launcher buttons open the looping pager of control pages; a double tap returns. */
@RunWith(RobolectricTestRunner.class)
public class PagerTest {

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

    private void assertPage(int slot, Object fragment) {
        // A zero-time idle runs pending looper work once before the checks.
        AppHarness.idleUntil(() -> true, 0);
        assertEquals(View.VISIBLE, MainActivity.dynamicViewPager.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.enter_viewpager_layout).getVisibility());
        assertEquals(slot, MainActivity.dynamicViewPager.getCurrentItem());
        // assertSame compares identity, so the slot must hold the same object as MainActivity's
        // static fragment field.
        assertSame(fragment, MainActivity.dynamicFragmentList.get(slot));
    }

    @Test
    public void lightButtonsOpenTheirPageAndThePagerWrapsAtBothEnds() {
        main.findViewById(R.id.enter_wgc).performClick();
        assertPage(4, MainActivity.wgcFragment);
        // Jumping to slot 5 lands on slot 1 with rgb, and jumping to 0 lands on slot 4 with wgc,
        // so both ends wrap.
        MainActivity.dynamicViewPager.setCurrentItem(5, false);
        assertPage(1, MainActivity.rgbFragment);
        MainActivity.dynamicViewPager.setCurrentItem(0, false);
        assertPage(4, MainActivity.wgcFragment);
        main.findViewById(R.id.enter_cdw).performClick();
        assertPage(3, MainActivity.cdwFragment);
    }

    @Test
    public void fanAndCurtainOpenTheirOwnLoopAndLightPagesComeBack() {
        // Back to the launcher and into the fan page.
        main.findViewById(R.id.enter_fan).performClick();
        assertPage(1, MainActivity.fanFragment);
        // Fan and curtain form their own loop in slots 1 and 2: jumping to 3 gives fan at slot 1,
        // and jumping to 0 gives curtain at slot 2.
        MainActivity.dynamicViewPager.setCurrentItem(3, false);
        assertPage(1, MainActivity.fanFragment);
        MainActivity.dynamicViewPager.setCurrentItem(0, false);
        assertPage(2, MainActivity.curtainFragment);
        main.findViewById(R.id.enter_curtain).performClick();
        assertPage(2, MainActivity.curtainFragment);
        // The dim button brings the light pages back, with dim at slot 2.
        main.findViewById(R.id.enter_dim).performClick();
        assertPage(2, MainActivity.dimFragment);
    }

    @Test
    public void aDoubleTapOnTheDialReturnsToTheLauncher() {
        main.findViewById(R.id.enter_rgb).performClick();
        assertPage(1, MainActivity.rgbFragment);
        View dial = ((ViewGroup) MainActivity.rgbFragment.getView().findViewById(R.id.rgb_circle)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Two DOWN events at the same time and place form the double tap: after the first the
        // pager is still visible, and the second hides it and shows the launcher.
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, MainActivity.dynamicViewPager.getVisibility());
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, MainActivity.dynamicViewPager.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.enter_viewpager_layout).getVisibility());
    }
}
