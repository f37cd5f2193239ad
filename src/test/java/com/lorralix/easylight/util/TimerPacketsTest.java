/*
 * Checks, byte for byte, the week, date and delete packets built by SendWeekDataUtils and
 * SendDayDataUtils. Each packet is a run of 12-byte blocks, and every block checked ends in 0xAA
 * 0xAA. A packet opens with a clock block read from the phone, then a settings block, then
 * repeated action blocks. setUp fixes the stored id so the id bytes in each block are known.
 */
package com.lorralix.easylight.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.format.Time;

import org.robolectric.RuntimeEnvironment;

import com.lorralix.easylight.beans.TimerBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The timer packets the box receives, byte for byte, for an app id of 0x123456. */
@RunWith(RobolectricTestRunner.class)
public class TimerPacketsTest {

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		ImeiUtils.init(context);
		// The stored random value 0x123456 appears low byte first (0x56, 0x34, 0x12) in bytes 1 to
		// 3 of each block.
		PreferenceUtils.putInt(context, "random", 0x123456);
	}

	/**
	 * Casts each int to a byte, so values like 0xE1 can be written unsigned.
	 */
	private static byte[] bytes(int... values) {
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			out[i] = (byte) values[i];
		}
		return out;
	}

	/**
	 * Returns block index, bytes index*12 to index*12+11.
	 */
	private static byte[] block(byte[] packet, int index) {
		return Arrays.copyOfRange(packet, index * 12, index * 12 + 12);
	}

	private static void assertClock(int header, byte[] clock) {
		// The phone's clock, as the app reads it.
		Time now = new Time();
		now.setToNow();
		// Time.month is zero-based, hence +1; the year is sent as year - 2000. Bytes 6 to 9 are
		// not compared.
		assertArrayEquals(bytes(header, 0x56, 0x34, 0x12, now.year - 2000, now.month + 1),
				Arrays.copyOfRange(clock, 0, 6));
		assertArrayEquals(bytes(0xAA, 0xAA), Arrays.copyOfRange(clock, 10, 12));
	}

	@Test
	public void weekPacketCarriesSerialDayBitsTimeAndRoomAction() {
		TimerBean bean = new TimerBean();
		bean.setSerial_number(3);
		bean.setIswork(true);
		bean.setHour(7);
		bean.setMinute(5);
		bean.setWeek("1,3,0,");
		bean.setRoom_id(2);
		bean.setOn(true);
		byte[] packet = SendWeekDataUtils.getWeekData(bean);
		assertEquals(72, packet.length);
		// 72 bytes is six blocks: clock, settings and four action blocks.
		assertClock(0xE1, block(packet, 0));
		// Day 1 is bit 0, day 3 bit 2, day 0 (Sunday) bit 6.
		assertArrayEquals(bytes(0xE2, 0x56, 0x34, 0x12, 3, 1, 2, 0x45, 7, 5, 0xAA, 0xAA), block(packet, 1));
		// Room id 2 becomes 0x04 in byte 5, and the same block repeats four times.
		byte[] on = bytes(0x66, 0x56, 0x34, 0x12, 0x00, 0x04, 0x02, 0x0A, 0x99, 0xA9, 0xAA, 0xAA);
		for (int i = 2; i < 6; i++) {
			assertArrayEquals(on, block(packet, i));
		}
	}

	@Test
	public void weekPacketForAllRoomsOffUsesTheSharedOffCommand() {
		TimerBean bean = new TimerBean();
		bean.setSerial_number(16);
		bean.setIswork(false);
		bean.setWeek("");
		bean.setRoom_id(255);
		bean.setOn(false);
		byte[] packet = SendWeekDataUtils.getWeekData(bean);
		assertEquals(0, packet[12 + 5]);
		// Not enabled puts 0 in byte 5, and an empty week gives no day bits.
		assertEquals(0, packet[12 + 7]);
		// Room 255 stands for all rooms and is sent as 0xFF.
		assertArrayEquals(bytes(0x66, 0x56, 0x34, 0x12, 0x00, 0xFF, 0x02, 0x12, 0xA9, 0xBC, 0xAA, 0xAA), block(packet, 5));
	}

	@Test
	public void dayPacketCarriesTheTriggerDateAndRoomAction() {
		TimerBean bean = new TimerBean();
		bean.setType(1);
		bean.setSerial_number(9);
		bean.setYear(2027);
		bean.setMonth(3);
		bean.setDay(9);
		bean.setHour(14);
		bean.setMinute(30);
		bean.setRoom_id(0);
		bean.setOn(false);
		byte[] packet = SendDayDataUtils.getDayDate(bean);
		// 84 bytes is seven blocks: clock, a settings block headed 0xE4, a date block headed 0xE5
		// and four action blocks.
		assertEquals(84, packet.length);
		assertClock(0xE3, block(packet, 0));
		// Only the first seven bytes of the 0xE4 block are compared: serial 9 in byte 4.
		assertArrayEquals(bytes(0xE4, 0x56, 0x34, 0x12, 9, 1, 0), Arrays.copyOfRange(packet, 12, 19));
		// 2027 is sent as 27, followed by month 3, day 9, 14:30.
		assertArrayEquals(bytes(0xE5, 0x56, 0x34, 0x12, 27, 3, 9, 14, 30, 0, 0xAA, 0xAA), block(packet, 2));
		// Room 0 becomes 0x01 in byte 5.
		byte[] off = bytes(0x66, 0x56, 0x34, 0x12, 0x01, 0x01, 0x02, 0x0A, 0x92, 0xA0, 0xAA, 0xAA);
		for (int i = 3; i < 7; i++) {
			assertArrayEquals(off, block(packet, i));
		}
	}

	@Test
	public void deletePacketsNameOneSerialOrAll() {
		// A delete is a single block headed 0xE6 with the serial in byte 4, or 0xFF to delete
		// every timer.
		assertArrayEquals(bytes(0xE6, 0x56, 0x34, 0x12, 5, 0, 0, 0, 0, 0, 0xAA, 0xAA), SendWeekDataUtils.getDeleteData(5));
		assertArrayEquals(bytes(0xE6, 0x56, 0x34, 0x12, 0xFF, 0, 0, 0, 0, 0, 0xAA, 0xAA), SendWeekDataUtils.getDeleteAllData());
	}
}
