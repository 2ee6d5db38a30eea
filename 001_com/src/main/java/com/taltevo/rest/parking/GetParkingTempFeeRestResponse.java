/*
 * Extends RestResponseBase with one ParkingTempFeeDTO payload, returned by getResponse.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class GetParkingTempFeeRestResponse extends RestResponseBase {

    private ParkingTempFeeDTO response;

    public ParkingTempFeeDTO getResponse() {
        return response;
    }
}
