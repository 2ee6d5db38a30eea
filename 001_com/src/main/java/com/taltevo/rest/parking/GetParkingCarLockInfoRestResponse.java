/*
 * Extends RestResponseBase with a ParkingCarLockInfoDTO payload that holds the lock state,
 * returned by getResponse.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class GetParkingCarLockInfoRestResponse extends RestResponseBase {

    private ParkingCarLockInfoDTO response;

    public ParkingCarLockInfoDTO getResponse() {
        return response;
    }
}
