/*
 * Request pairing a QR token string with a list of PunchWiFiDTO entries from the admin package,
 * using setters only.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;
import java.util.List;

public class AddPunchWiFisCommand {

    private String qrToken;
    private List<PunchWiFiDTO> wifis;

    public void setQrToken(String qrToken) {
        this.qrToken = qrToken;
    }

    public void setWifis(List<PunchWiFiDTO> wifis) {
        this.wifis = wifis;
    }
}
