/*
 * Extends RestResponseBase with a ListParkingCarVerificationsResponse payload, so entries are read
 * through getResponse().getRequests().
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class ListParkingCarVerificationsRestResponse extends RestResponseBase {

    private ListParkingCarVerificationsResponse response;

    public ListParkingCarVerificationsResponse getResponse() {
        return response;
    }
}
