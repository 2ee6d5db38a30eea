/*
 * REST envelope on RestResponseBase whose response carries the year view result.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindRentalSiteYearStatusRestResponse extends RestResponseBase {

    private FindRentalSiteYearStatusCommandResponse response;

    public FindRentalSiteYearStatusCommandResponse getResponse() {
        return response;
    }
}
