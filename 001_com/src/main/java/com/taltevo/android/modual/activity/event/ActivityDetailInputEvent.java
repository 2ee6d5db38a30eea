package com.taltevo.android.modual.activity.event;

/** Open the comment input of the fragment with this id. */
public class ActivityDetailInputEvent {
    private int id;

    public ActivityDetailInputEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
