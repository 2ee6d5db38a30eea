/*
 * Names one Wi-Fi network by its SSID, together with its owner's type and id; all three are set
 * through setters.
 */
package com.taltevo.rest.wifi;

public class VerifyWifiCommand {
    private String ownerType;
    private Long ownerId;
    private String ssid;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
