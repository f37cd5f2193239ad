/*
 * Event carrying a room number. Its constructor tags it "room" so subscribers can recognise it and
 * cast it back.
 */
package com.lorralix.easylight.event;

public class RoomEvent extends BaseEvent {
	public static final String ROOM = "room";
	public int room;

	public RoomEvent(int room) {
		this.room = room;
		eventMessage = ROOM;
	}

	public int getRoom() {
		return room;
	}

	public void setRoom(int room) {
		this.room = room;
	}
}
