/*
 * Read-only wrapper around a single ActivityDTO, null until populated.
 */
package com.taltevo.rest.activity;

public class ActivityListResponse {

    private ActivityDTO activity;

    public ActivityDTO getActivity() {
        return activity;
    }
}
