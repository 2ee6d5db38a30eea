/*
 * Carries a single status byte, read through getStatus; it is null until a value is stored.
 */
package com.taltevo.rest.organization.pm;

public class GetRequestInfoResponse {

    private Byte status;

    public Byte getStatus() {
        return status;
    }
}
