/*
 * Event carrying a repeat-days string. Its constructor tags it "repeat" so a subscriber switching
 * on eventMessage can cast it back.
 */
package com.lorralix.easylight.event;

public class RepeatEvent extends BaseEvent {
	public static final String REPEAT = "repeat";
	public String weeks;

	public RepeatEvent(String weeks) {
		this.weeks = weeks;
		eventMessage = REPEAT;
	}

	public String getWeeks() {
		return weeks;
	}

	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}
}
