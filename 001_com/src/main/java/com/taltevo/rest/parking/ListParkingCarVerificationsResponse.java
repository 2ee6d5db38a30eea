/*
 * Wraps one list of ParkingCarVerificationDTO entries, returned by getRequests.
 */
package com.taltevo.rest.parking;

import java.util.List;

public class ListParkingCarVerificationsResponse {

    private List<ParkingCarVerificationDTO> requests;

    public List<ParkingCarVerificationDTO> getRequests() {
        return requests;
    }
}
