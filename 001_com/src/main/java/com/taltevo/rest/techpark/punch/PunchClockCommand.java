/*
 * Request for one punch, holding an enterprise id, an identification string, a latitude and
 * longitude pair, and a Wi-Fi MAC string. It has setters only.
 */
package com.taltevo.rest.techpark.punch;

public class PunchClockCommand {

    private Long enterpriseId;
    private String identification;
    /**
     * Boxed Doubles, so either coordinate may be left null independently of the other.
     */
    private Double latitude;
    private Double longitude;
    private String wifiMac;

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }
}
