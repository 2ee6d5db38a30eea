/*
 * Extends RestResponseBase with a list of ParkingCardRequestTypeDTO entries as its payload,
 * returned by getResponse.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListParkingCardRequestTypesRestResponse extends RestResponseBase {

    private List<ParkingCardRequestTypeDTO> response;

    public List<ParkingCardRequestTypeDTO> getResponse() {
        return response;
    }
}
