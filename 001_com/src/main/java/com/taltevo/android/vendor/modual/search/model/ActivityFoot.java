package com.taltevo.android.vendor.modual.search.model;

/**
 * Holds a location and a start time as strings, exposed through getters only.
 */
public class ActivityFoot {
    private String location;
    private String startTime;

    public String getLocation() {
        return location;
    }

    public String getStartTime() {
        return startTime;
    }
}
