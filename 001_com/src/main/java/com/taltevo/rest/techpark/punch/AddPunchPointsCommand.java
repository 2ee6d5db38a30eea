/*
 * Request pairing a QR token string with a list of punch geo points; both are set through setters
 * and never read back here.
 */
package com.taltevo.rest.techpark.punch;

import java.util.List;

public class AddPunchPointsCommand {

    private String qrToken;
    private List<PunchGeoPointDTO> punchGeoPoints;

    public void setQrToken(String qrToken) {
        this.qrToken = qrToken;
    }

    public void setPunchGeoPoints(List<PunchGeoPointDTO> punchGeoPoints) {
        this.punchGeoPoints = punchGeoPoints;
    }
}
