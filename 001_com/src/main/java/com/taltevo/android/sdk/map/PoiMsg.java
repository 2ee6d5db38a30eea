/*
 * Read-only record of one search hit. The class offers only getters, with no setters or
 * constructor arguments to fill its fields.
 */
package com.taltevo.android.sdk.map;

/**
 * One place found by a nearby search.
 */
public class PoiMsg {
    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
