/*
 * Base event posted on the event bus. eventMessage is the tag subscribers switch on to pick the
 * subclass.
 */
package com.lorralix.easylight.event;

public class BaseEvent {
	public String eventMessage;

	public String getEventMessage() {
		return eventMessage;
	}

	public void setEventMessage(String eventMessage) {
		this.eventMessage = eventMessage;
	}
	
}
