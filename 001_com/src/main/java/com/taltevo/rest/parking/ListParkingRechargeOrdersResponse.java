/*
 * Wraps one list of ParkingRechargeOrderDTO entries, returned by getOrders.
 */
package com.taltevo.rest.parking;

import java.util.List;

public class ListParkingRechargeOrdersResponse {

    private List<ParkingRechargeOrderDTO> orders;

    public List<ParkingRechargeOrderDTO> getOrders() {
        return orders;
    }
}
