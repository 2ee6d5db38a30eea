package com.taltevo.android.events.forum;

/** A post was created, changed or deleted. */
public class NewPostEvent {
    public boolean isDelete;

    public NewPostEvent() {
    }

    public NewPostEvent(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
