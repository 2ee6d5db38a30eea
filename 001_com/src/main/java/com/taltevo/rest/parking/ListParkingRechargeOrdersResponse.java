package com.taltevo.rest.parking;

import java.util.List;

public class ListParkingRechargeOrdersResponse {

    private List<ParkingRechargeOrderDTO> orders;
    private Long nextPageAnchor;

    public List<ParkingRechargeOrderDTO> getOrders() {
        return orders;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
