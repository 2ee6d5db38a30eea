/*
 * Holder that MapHelper.onReceiveLocation fills from each BDLocation and hands to both locate
 * listeners. The same object is also kept as the last fix when its type is GPS, network or
 * offline.
 */
package com.taltevo.android.sdk.map;

/**
 * One device fix: its BDLocation type, coordinates, city, address and place name.
 */
public class LocationMsg {
    /**
     * Raw BDLocation.getLocType value. Results of every type are delivered, not only the GPS,
     * network and offline ones, so a listener must check it before trusting the coordinates.
     */
    private int locateType;
    private double latitude;
    private double longitude;
    private String city;
    private String address;
    private String poiName;

    public int getLocateType() {
        return locateType;
    }

    public void setLocateType(int locateType) {
        this.locateType = locateType;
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

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
