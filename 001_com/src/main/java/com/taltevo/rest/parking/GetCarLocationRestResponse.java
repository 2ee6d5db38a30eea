/*
 * Extends RestResponseBase with one ParkingCarLocationDTO payload, returned by getResponse.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class GetCarLocationRestResponse extends RestResponseBase {

    private ParkingCarLocationDTO response;

    public ParkingCarLocationDTO getResponse() {
        return response;
    }
}
