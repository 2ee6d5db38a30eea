/*
 * REST envelope on RestResponseBase whose response is an AddRentalBillItemCommandResponse with
 * order and signing fields.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class AddRentalItemBillRestResponse extends RestResponseBase {

    private AddRentalBillItemCommandResponse response;

    public AddRentalBillItemCommandResponse getResponse() {
        return response;
    }
}
