/*
 * Holds one timer, with defaults for a new one: every room, enabled, switching on, a weekly timer
 * on all seven days at 00:00, month and day 1. Setters store values unchanged, so readers such as
 * TimerAdapter rely on them staying within the ranges their arrays index.
 */
package com.lorralix.easylight.beans;

import java.io.Serializable;

/**
 * One stored timer, as TimerDao keeps it and the timer screens edit it. Type 1 fires on a date,
 * any other type on the week days in week ("1,3," means days 1 and 3, 0 is Sunday). Room 255
 * means every room.
 */
public class TimerBean implements Serializable {
	private int id;
	private String name = "";
	/**
	 * TimerAdapter reads 255 as all rooms and uses any other value as an index into the room
	 * names.
	 */
	private int room_id = 255;
	private int serial_number;
	private boolean iswork = true;
	private boolean on = true;
	/**
	 * Defaults to 0, so a new bean is a weekly timer rather than a dated one.
	 */
	private int type;
	private int year;
	/**
	 * 1-based; TimerAdapter subtracts one to index its month names.
	 */
	private int month = 1;
	private int day = 1;
	private int hour;
	private int minute;
	/**
	 * Lists days 0 to 6 with a trailing comma; splitting on "," drops the empty last part.
	 */
	private String week = "0,1,2,3,4,5,6,";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRoom_id() {
		return room_id;
	}

	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}

	public int getSerial_number() {
		return serial_number;
	}

	public void setSerial_number(int serial_number) {
		this.serial_number = serial_number;
	}

	public boolean isIswork() {
		return iswork;
	}

	public void setIswork(boolean iswork) {
		this.iswork = iswork;
	}

	public boolean isOn() {
		return on;
	}

	public void setOn(boolean on) {
		this.on = on;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
