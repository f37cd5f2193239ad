/*
 * Exercises TimerDao against the Robolectric application's database. Two timers are inserted, read
 * back field by field, updated, deleted singly and then cleared, and each step is checked by the
 * row count the DAO returns.
 */
package com.lorralix.easylight.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.lorralix.easylight.beans.TimerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerDaoTest {

	/**
	 * Builds a timer with the given serial and week string and a fixed room, time and flags, so
	 * the two stored rows differ only in serial and week.
	 */
	private static TimerBean timer(int serial, String week) {
		TimerBean bean = new TimerBean();
		bean.setSerial_number(serial);
		bean.setWeek(week);
		bean.setRoom_id(3);
		bean.setHour(22);
		bean.setMinute(15);
		bean.setIswork(true);
		bean.setOn(false);
		return bean;
	}

	@Test
	public void insertUpdateQueryAndDeleteRoundTrip() {
		TimerDao dao = new TimerDao(RuntimeEnvironment.getApplication());
		assertTrue(dao.insert(timer(1, "1,2,")) > 0);
		assertTrue(dao.insert(timer(2, "0,")) > 0);

		List<TimerBean> stored = dao.query();
		assertEquals(2, stored.size());
		TimerBean first = stored.get(0);
		assertEquals(1, first.getSerial_number());
		assertEquals("1,2,", first.getWeek());
		assertEquals(3, first.getRoom_id());
		assertEquals(22, first.getHour());
		assertTrue(first.isIswork());
		assertFalse(first.isOn());

		first.setIswork(false);
		first.setOn(true);
		// update reports one changed row, and the re-query shows both flipped flags were stored.
		assertEquals(1, dao.update(first));
		TimerBean updated = dao.query().get(0);
		assertFalse(updated.isIswork());
		assertTrue(updated.isOn());

		assertEquals(1, dao.delete(updated));
		// The second delete of the same timer finds no row and returns 0; one row is left, so
		// deleteAll returns 1.
		assertEquals(0, dao.delete(updated));
		assertEquals(1, dao.query().size());
		assertEquals(1, dao.deleteAll());
		assertTrue(dao.query().isEmpty());
	}
}
