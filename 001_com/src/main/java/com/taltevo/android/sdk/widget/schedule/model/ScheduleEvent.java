package com.taltevo.android.sdk.widget.schedule.model;

/**
 * One cell of a ScheduleView: its text, its state and the caller's own data (jsonTag). key is the
 * cell's "row,column" key.
 */
public class ScheduleEvent {

    public enum Status {
        IDLE, ACTIVE, CONFLICT, DISABLE
    }

    public long id;
    public Status status;
    public String display;
    public String jsonTag;
    public String key;

    public ScheduleEvent(long id, Status status, String display, String jsonTag, String key) {
        this.id = id;
        this.status = status;
        this.display = display;
        this.jsonTag = jsonTag;
        this.key = key;
    }
}
