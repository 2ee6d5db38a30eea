package com.taltevo.android.modual.activity.event;

/** The comment count of the shown activity changed. */
public class UpdateCommentCountEvent {
    private long count;

    public UpdateCommentCountEvent(long count) {
        this.count = count;
    }
}
