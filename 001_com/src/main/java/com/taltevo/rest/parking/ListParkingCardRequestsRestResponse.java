/*
 * Extends RestResponseBase with a ListParkingCardRequestsResponse payload, read as
 * getResponse().getRequests().
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class ListParkingCardRequestsRestResponse extends RestResponseBase {

    private ListParkingCardRequestsResponse response;

    public ListParkingCardRequestsResponse getResponse() {
        return response;
    }
}
