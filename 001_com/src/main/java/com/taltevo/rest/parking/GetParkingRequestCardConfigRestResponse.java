/*
 * Extends RestResponseBase with one ParkingRequestCardConfigDTO payload, returned by getResponse.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class GetParkingRequestCardConfigRestResponse extends RestResponseBase {

    private ParkingRequestCardConfigDTO response;

    public ParkingRequestCardConfigDTO getResponse() {
        return response;
    }
}
