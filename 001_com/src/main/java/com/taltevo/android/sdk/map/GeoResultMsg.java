/*
 * Plain holder for a reverse-geocoding answer. MapHelper.reverseGeoCode always sets the
 * coordinates it was asked about, and sets city and address only when the point matches the last
 * device fix.
 */
package com.taltevo.android.sdk.map;

/**
 * The answer of a reverse geocoding: the point with its city and address.
 */
public class GeoResultMsg {
    private double latitude;
    private double longitude;
    /**
     * Stays null, like address, unless the point lay within 1e-6 degrees of MapHelper's last
     * usable fix.
     */
    private String city;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
