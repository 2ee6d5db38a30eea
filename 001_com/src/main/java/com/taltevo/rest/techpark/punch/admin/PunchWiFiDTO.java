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
}
