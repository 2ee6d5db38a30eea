/*
 * Extends RestResponseBase with a list of ParkingLotDTO entries as its payload.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListParkingLotsRestResponse extends RestResponseBase {

    private List<ParkingLotDTO> response;

    public List<ParkingLotDTO> getResponse() {
        return response;
    }
}
