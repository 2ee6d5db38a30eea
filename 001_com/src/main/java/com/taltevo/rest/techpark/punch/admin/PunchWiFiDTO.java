/*
 * Mutable Wi-Fi entry holding a MAC address string and an SSID, each with a getter and setter.
 */
package com.taltevo.rest.techpark.punch.admin;

public class PunchWiFiDTO {

    private String macAddress;
    private String ssid;

    public String getMacAddress() {
        return macAddress;
    }

    public String getSsid() {
        return ssid;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
