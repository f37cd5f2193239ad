package com.lorralix.easylight.event;

public class TimeEvent extends BaseEvent {
	public static final String TIME = "time";
	public int hour;
	public int min;

	public TimeEvent(int hour, int min) {
		this.hour = hour;
		this.min = min;
		// The tag must stay TIME. getEvent casts to TimeEvent on it.
		eventMessage = TIME;
	}

	public int getHour() {
		return hour;
	}

	public int getMin() {
		return min;
	}
}
