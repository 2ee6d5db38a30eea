package com.taltevo.android.modual.activity.event;

import com.taltevo.rest.activity.ActivityDTO;

/** A sign-up cancel has ended; carries the activity as the server returned it, null when the cancel failed. */
public class CancelSignUpEvent {
    private ActivityDTO activityDTO;

    public CancelSignUpEvent(ActivityDTO activityDTO) {
        this.activityDTO = activityDTO;
    }
}
