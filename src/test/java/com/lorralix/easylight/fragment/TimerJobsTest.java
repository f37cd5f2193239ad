/*
 * Drives the timer screens end to end through the real UI with a connected box from AppHarness.
 * setUp clears the timer table, each test seeds rows through TimerDao, then openTimers opens
 * TimerActivity from the main screen's settings panel. Clicks go through the activity's views, and
 * each is followed by an idle step. Results are checked in three places: the rows TimerDao reads
 * back, the packet the box received, and what the list and editor show. screen reads whichever
 * fragment currently fills the container.
 */
package com.lorralix.easylight.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorralix.allledcontrol.R;
import com.lorralix.easylight.activity.AppHarness;
import com.lorralix.easylight.activity.MainActivity;
import com.lorralix.easylight.activity.TimerActivity;
import com.lorralix.easylight.beans.TimerBean;
import com.lorralix.easylight.db.TimerDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 13: the timer screens, opened from the settings panel with a box connected. */
@RunWith(RobolectricTestRunner.class)
public class TimerJobsTest {

    /**
     * Each test gets a new harness, and tearDown closes it.
     */
    private AppHarness box;
    private TimerDao dao;
    private TimerActivity timers;

    @Before
    public void setUp() throws Exception {
        box = new AppHarness();
        MainActivity main = box.startConnected().get();
        dao = new TimerDao(main);
        // Empties the table so serials and list counts start from nothing in every test.
        dao.deleteAll();
    }

    @After
    public void tearDown() throws Exception {
        box.close();
    }

    /**
     * Follows the real path from the settings button to the timer screen and checks that the
     * started intent targets TimerActivity. setup() then runs the activity through its full start,
     * unlike the back test, which stops after create.
     */
    private void openTimers() {
        MainActivity main = (MainActivity) MainActivity.instance;
        main.findViewById(R.id.settingImageButton).performClick();
        main.findViewById(R.id.setting_removeSet).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TimerActivity.class.getName(), intent.getComponent().getClassName());
        timers = Robolectric.buildActivity(TimerActivity.class, intent).setup().get();
        AppHarness.idleUntil(() -> true, 0);
    }

    private <T> T screen(Class<T> type) {
        AppHarness.idleUntil(() -> true, 0);
        // The cast throws if another fragment fills the container, so calling this also checks
        // which screen is showing.
        return type.cast(timers.getFragmentManager().findFragmentById(R.id.fl_container));
    }

    private void click(int id) {
        timers.findViewById(id).performClick();
        AppHarness.idleUntil(() -> true, 0);
    }

    /**
     * A timer due at 06:45 on days 1 and 5; type decides whether it is listed by its week days or
     * by its date, and 2027-05-20 gives the date text.
     */
    private static TimerBean timer(int serial, int type) {
        TimerBean bean = new TimerBean();
        bean.setSerial_number(serial);
        bean.setType(type);
        bean.setYear(2027);
        bean.setMonth(5);
        bean.setDay(20);
        bean.setHour(6);
        bean.setMinute(45);
        bean.setWeek("1,5,");
        return bean;
    }

    private ListView list() {
        return (ListView) timers.findViewById(R.id.lv_time);
    }

    @Test
    public void listShowsStoredTimersAndAddTakesTheLowestFreeSerial() {
        dao.insert(timer(1, 0));
        dao.insert(timer(2, 1));
        dao.insert(timer(4, 0));
        openTimers();
        // Footer rows are subtracted so only timer rows are counted.
        assertEquals(3, list().getAdapter().getCount() - list().getFooterViewsCount());
        View row = list().getAdapter().getView(0, null, list());
        assertEquals("06:45", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        // Week "1,5," is shown as "Mon,Fri", and the type-1 row shows month 5 as May, so the
        // stored month is one-based.
        assertEquals("Mon,Fri", ((TextView) row.findViewById(R.id.tv_days)).getText().toString());
        View dated = list().getAdapter().getView(1, null, list());
        assertEquals("May 20, 2027", ((TextView) dated.findViewById(R.id.tv_days)).getText().toString());
        click(R.id.tv_add);
        TimerEditFragment editor = screen(TimerEditFragment.class);
        // Serials 1, 2 and 4 are taken, so the new timer gets 3, the lowest free one.
        assertEquals(3, editor.timerBean.getSerial_number());
        assertEquals(timers.getString(R.string.addTimer), ((TextView) timers.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void backBeforeTheListHasStartedClosesTheTimerScreen() {
        MainActivity main = (MainActivity) MainActivity.instance;
        main.findViewById(R.id.settingImageButton).performClick();
        main.findViewById(R.id.setting_removeSet).performClick();
        // Only create() is run, so the timer list has not started when back is pressed.
        timers = Robolectric.buildActivity(TimerActivity.class, shadowOf(main).getNextStartedActivity()).create().get();
        AppHarness.idleUntil(() -> true, 0);
        timers.onBackPressed();
        assertTrue(timers.isFinishing());
    }

    @Test
    public void seventeenthAddShowsTheLimitDialog() {
        // Fills all sixteen serials, so adding another should refuse.
        for (int serial = 1; serial <= 16; serial++) {
            dao.insert(timer(serial, 0));
        }
        openTimers();
        click(R.id.tv_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        // After the limit dialog closes, the list fragment is still the screen showing.
        screen(TimerFragment.class);
    }

    @Test
    public void newDateTimerTakesEachSubScreensChoiceAndIsStoredAndSent() {
        openTimers();
        click(R.id.tv_add);
        click(R.id.rl_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvd_date).performClick();
        click(R.id.rl_time);
        TimePicker time = (TimePicker) timers.findViewById(R.id.timePicker);
        time.setHour(7);
        time.setMinute(30);
        click(R.id.tv_close);
        click(R.id.rl_date);
        ((DatePicker) timers.findViewById(R.id.datePicker)).updateDate(2027, 2, 9);
        click(R.id.tv_close);
        click(R.id.rl_rooms);
        ListView rooms = (ListView) timers.findViewById(R.id.lv_rooms);
        // List position 3 is the Kitchen row; it is stored below as room id 2.
        rooms.performItemClick(rooms, 3, 0);
        click(R.id.tv_close);
        click(R.id.rl_behavior);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvs_off).performClick();
        assertEquals("07:30", ((TextView) timers.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("Mar 9, 2027", ((TextView) timers.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("Kitchen", ((TextView) timers.findViewById(R.id.tv_rooms)).getText().toString());
        click(R.id.tv_save);

        List<TimerBean> stored = dao.query();
        assertEquals(1, stored.size());
        // Choosing the date type stores type 1, and the box gets the 84-byte date packet headed
        // 0xE3 rather than the 72-byte week one.
        assertEquals(1, stored.get(0).getType());
        assertEquals(2, stored.get(0).getRoom_id());
        byte[] packet = box.packet(3);
        assertEquals(84, packet.length);
        assertEquals(0xE3, packet[0] & 0xFF);
        // Byte 4 of the second 12-byte block is the serial: the empty table gives this timer
        // serial 1.
        assertEquals(1, packet[12 + 4]);
        // The third block holds month 3, day 9 and 07:30 from bytes 5 to 8.
        assertEquals(3, packet[24 + 5]);
        assertEquals(9, packet[24 + 6]);
        assertEquals(7, packet[24 + 7]);
        assertEquals(30, packet[24 + 8]);
        // Kitchen off: room bit 2, command 0x92 + 3 * 2.
        assertEquals(0x04, packet[36 + 5]);
        // Worked through: 0x92 + 3 * 2 = 0x98, and room bit 2 gives 0x04 in the action block.
        assertEquals(0x98, packet[36 + 8] & 0xFF);
        // After saving, the list holds the one new timer.
        assertEquals(1, list().getAdapter().getCount() - list().getFooterViewsCount());
    }

    @Test
    public void weekTimerRepeatsOnTheChosenDays() {
        openTimers();
        click(R.id.tv_add);
        click(R.id.rl_repeat);
        ListView days = (ListView) timers.findViewById(R.id.lv_repeat);
        // Every day is on for a new timer: leave Sunday and Saturday.
        for (int day = 1; day <= 5; day++) {
            // Position and id are both the day number, and each click turns that day off.
            days.performItemClick(days, day, day);
        }
        click(R.id.tv_close);
        assertEquals("Weekends", ((TextView) timers.findViewById(R.id.tv_repeat)).getText().toString());
        click(R.id.tv_save);
        byte[] packet = box.packet(3);
        assertEquals(72, packet.length);
        assertEquals(0xE1, packet[0] & 0xFF);
        // Day d maps to bit d - 1 and Sunday to bit 6, so Sunday and Saturday give 64 | 32 = 96 in
        // the day byte. The stored week keeps them as "0,6,".
        assertEquals(64 | 32, packet[12 + 7]);
        assertEquals("0,6,", dao.query().get(0).getWeek());
    }

    @Test
    public void editingATimerUpdatesItsRowAndDeletingSendsItsSerial() {
        dao.insert(timer(5, 0));
        openTimers();
        // Clicking a row opens the editor titled editTimer instead of addTimer.
        list().performItemClick(list(), 0, 0);
        AppHarness.idleUntil(() -> true, 0);
        assertEquals(timers.getString(R.string.editTimer), ((TextView) timers.findViewById(R.id.tv_title)).getText().toString());
        click(R.id.iv_enable);
        click(R.id.tv_save);
        // Saving an edited week timer sends a 72-byte week packet, and the table keeps one row
        // with the flag turned off.
        assertEquals(72, box.packet(3).length);
        assertEquals(1, dao.query().size());
        assertFalse(dao.query().get(0).isIswork());

        list().performItemClick(list(), 0, 0);
        AppHarness.idleUntil(() -> true, 0);
        click(R.id.rl_delete);
        byte[] delete = box.packet(3);
        assertEquals(0xE6, delete[0] & 0xFF);
        // The delete packet is headed 0xE6 and names serial 5 in byte 4.
        assertEquals(5, delete[4]);
        assertTrue(dao.query().isEmpty());
    }

    @Test
    public void listToggleStoresAndSendsAndDeleteAllEmptiesTheList() {
        dao.insert(timer(2, 1));
        dao.insert(timer(3, 0));
        openTimers();
        // Toggling row 0 (the type-1 timer, serial 2) sends a date packet right away, without
        // opening the editor.
        list().getAdapter().getView(0, null, list()).findViewById(R.id.iv_enable).performClick();
        byte[] packet = box.packet(3);
        assertEquals(0xE3, packet[0] & 0xFF);
        // Byte 5 of the second block carries the enabled flag, now 0.
        assertEquals(0, packet[12 + 5]);
        assertFalse(dao.query().get(0).isIswork());

        // With two timers, position 2 is the footer that holds the delete-all control.
        list().getAdapter().getView(2, null, list()).findViewById(R.id.rl_deleteAll).performClick();
        byte[] delete = box.packet(3);
        // Delete-all puts 0xFF where a single delete puts the serial.
        assertEquals(0xFF, delete[4] & 0xFF);
        assertTrue(dao.query().isEmpty());
        assertEquals(0, list().getAdapter().getCount() - list().getFooterViewsCount());

        // Closing the list finishes the whole timer activity.
        click(R.id.tv_close);
        assertTrue(timers.isFinishing());
    }
}
