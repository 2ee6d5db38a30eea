/*
 * Extends RestResponseBase with one ParkingFreeSpaceNumDTO payload, returned by getResponse.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class GetFreeSpaceNumRestResponse extends RestResponseBase {

    private ParkingFreeSpaceNumDTO response;

    public ParkingFreeSpaceNumDTO getResponse() {
        return response;
    }
}
