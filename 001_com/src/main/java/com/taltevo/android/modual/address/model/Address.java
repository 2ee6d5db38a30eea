/*
 * Holds one picked place as plain fields with getters and setters. It is Serializable so it can be
 * carried whole as an intent extra. The five-argument constructor fills everything except cityID.
 */
package com.taltevo.android.modual.address.model;

import java.io.Serializable;

/**
 * A place picked on the map: its city, name, street address and coordinates.
 */
public class Address implements Serializable {

    private String cityName;
    /**
     * The constructor does not set cityID, so it stays 0 until setCityID is called.
     */
    private long cityID;
    private String name;
    private String address;
    /**
     * Latitude and longitude default to 0.0 when the no-argument constructor is used and no setter
     * is called.
     */
    private double latitude;
    private double longitude;

    /**
     * The no-argument constructor leaves the strings null and the numbers zero. It is needed by
     * code that fills the fields through the setters.
     */
    public Address() {
    }

    public Address(String cityName, String name, String address, double latitude, double longitude) {
        this.cityName = cityName;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityID(long cityID) {
        this.cityID = cityID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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
}
