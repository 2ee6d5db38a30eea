/*
 * Read-only pair of lists, one of geo points and one of admin-package Wi-Fi entries, each exposed
 * through its own getter.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.List;

public class ListPunchSupportiveAddressCommandResponse {

    private List<PunchGeoPointDTO> geoPoints;
    private List<PunchWiFiDTO> wifis;

    public List<PunchGeoPointDTO> getGeoPoints() {
        return geoPoints;
    }

    public List<PunchWiFiDTO> getWifis() {
        return wifis;
    }
}
