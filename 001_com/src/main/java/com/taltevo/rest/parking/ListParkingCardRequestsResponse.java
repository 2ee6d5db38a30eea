/*
 * Wraps one list of ParkingCardRequestDTO entries, returned by getRequests.
 */
package com.taltevo.rest.parking;

import java.util.List;

public class ListParkingCardRequestsResponse {

    private List<ParkingCardRequestDTO> requests;

    public List<ParkingCardRequestDTO> getRequests() {
        return requests;
    }
}
