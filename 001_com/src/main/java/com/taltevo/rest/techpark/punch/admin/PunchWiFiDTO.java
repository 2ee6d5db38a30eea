package com.taltevo.rest.techpark.punch.admin;

public class PunchWiFiDTO {

    private String macAddress;

    public String getMacAddress() {
        return macAddress;
    }
}
