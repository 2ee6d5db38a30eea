/*
 * Adds a typed card request payload to the shared REST response base; getResponse returns null
 * until the payload is filled.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class RequestParkingCardRestResponse extends RestResponseBase {

    private ParkingCardRequestDTO response;

    public ParkingCardRequestDTO getResponse() {
        return response;
    }
}
