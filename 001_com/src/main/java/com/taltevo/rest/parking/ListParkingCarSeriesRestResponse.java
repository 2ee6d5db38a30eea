/*
 * Extends RestResponseBase with a list of ParkingCarSerieDTO id and name pairs as its payload.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListParkingCarSeriesRestResponse extends RestResponseBase {

    private List<ParkingCarSerieDTO> response;

    public List<ParkingCarSerieDTO> getResponse() {
        return response;
    }
}
