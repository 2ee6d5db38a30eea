/*
 * Holds one nullable byte status code, read through its getter.
 */
package com.taltevo.rest.wifi;

public class VerifyWifiDTO {
    private Byte status;

    public Byte getStatus() {
        return status;
    }
}
