/*
 * Lookup request carrying only the qrid of the code to fetch.
 */
package com.taltevo.rest.qrcode;

public class GetQRCodeInfoCommand {
    private String qrid;

    public void setQrid(String qrid) {
        this.qrid = qrid;
    }
}
