/*
 * Extends RestResponseBase with a list of ParkingInvoiceTypeDTO entries as its payload.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListParkingInvoiceTypesRestResponse extends RestResponseBase {

    private List<ParkingInvoiceTypeDTO> response;

    public List<ParkingInvoiceTypeDTO> getResponse() {
        return response;
    }
}
