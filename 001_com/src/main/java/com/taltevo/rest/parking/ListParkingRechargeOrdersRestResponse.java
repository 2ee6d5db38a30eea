/*
 * Extends RestResponseBase with a ListParkingRechargeOrdersResponse payload, read as
 * getResponse().getOrders().
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class ListParkingRechargeOrdersRestResponse extends RestResponseBase {

    private ListParkingRechargeOrdersResponse response;

    public ListParkingRechargeOrdersResponse getResponse() {
        return response;
    }
}
