/*
 * Extends RestResponseBase with a GetParkingCarNumsResponse payload, so the count is read as
 * getResponse().getCarNum().
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class GetParkingCarNumsRestResponse extends RestResponseBase {

    private GetParkingCarNumsResponse response;

    public GetParkingCarNumsResponse getResponse() {
        return response;
    }
}
