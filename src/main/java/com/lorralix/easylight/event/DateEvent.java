package com.lorralix.easylight.event;

public class DateEvent extends BaseEvent {
	public static final String DATE = "date";
	public int year;
	public int month;
	public int day;

	public DateEvent(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
		// The tag must stay DATE. getEvent casts to DateEvent on it.
		eventMessage = DATE;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}
}
