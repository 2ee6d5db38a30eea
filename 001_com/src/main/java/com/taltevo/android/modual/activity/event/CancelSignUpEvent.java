package com.taltevo.android.modual.activity.event;

import com.taltevo.rest.activity.ActivityDTO;

/** A sign-up was cancelled; carries the activity as the server returned it. */
public class CancelSignUpEvent {
    private ActivityDTO activityDTO;

    public CancelSignUpEvent(ActivityDTO activityDTO) {
        this.activityDTO = activityDTO;
    }
}
