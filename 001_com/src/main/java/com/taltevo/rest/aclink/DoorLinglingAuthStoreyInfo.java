/*
 * Holds a storey number and its display label, with no setters, so both stay null unless filled by
 * reflection.
 */
package com.taltevo.rest.aclink;

public class DoorLinglingAuthStoreyInfo {
    private Integer storey;
    private String displayName;

    public Integer getStorey() {
        return storey;
    }

    public String getDisplayName() {
        return displayName;
    }
}
