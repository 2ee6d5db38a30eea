/*
 * Extends RestResponseBase with a typed response field holding a FindRentalSitesCommandResponse,
 * readable only through its getter.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindRentalSitesRestResponse extends RestResponseBase {

    private FindRentalSitesCommandResponse response;

    public FindRentalSitesCommandResponse getResponse() {
        return response;
    }
}
