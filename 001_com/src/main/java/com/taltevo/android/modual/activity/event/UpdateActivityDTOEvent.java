package com.taltevo.android.modual.activity.event;

import com.taltevo.rest.activity.ActivityDTO;

/** An activity changed (signed up, paid); carries its new state. */
public class UpdateActivityDTOEvent {
    private ActivityDTO activityDTO;

    public UpdateActivityDTOEvent(ActivityDTO activityDTO) {
        this.activityDTO = activityDTO;
    }
}
