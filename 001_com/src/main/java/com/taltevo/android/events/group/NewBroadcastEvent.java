package com.taltevo.android.events.group;

/** A club broadcast was sent, or the club was left or cancelled (isDelete). */
public class NewBroadcastEvent {
    public boolean isDelete;

    public NewBroadcastEvent() {
    }

    public NewBroadcastEvent(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
