/*
 * Extends RestResponseBase with a list of ParkingCardDTO entries as its payload.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class GetParkingCardsRestResponse extends RestResponseBase {

    private List<ParkingCardDTO> response;

    public List<ParkingCardDTO> getResponse() {
        return response;
    }
}
