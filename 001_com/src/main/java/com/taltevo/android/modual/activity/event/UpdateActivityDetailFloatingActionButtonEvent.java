package com.taltevo.android.modual.activity.event;

/** Show or hide the activity detail's floating button. */
public class UpdateActivityDetailFloatingActionButtonEvent {
    private boolean show;

    public UpdateActivityDetailFloatingActionButtonEvent(boolean show) {
        this.show = show;
    }
}
