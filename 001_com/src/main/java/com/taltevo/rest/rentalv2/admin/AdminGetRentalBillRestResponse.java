/*
 * Extends RestResponseBase with a RentalBillDTO payload, the same bill shape the non-admin rental
 * package uses.
 */
package com.taltevo.rest.rentalv2.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.RentalBillDTO;

public class AdminGetRentalBillRestResponse extends RestResponseBase {

    private RentalBillDTO response;

    public RentalBillDTO getResponse() {
        return response;
    }
}
