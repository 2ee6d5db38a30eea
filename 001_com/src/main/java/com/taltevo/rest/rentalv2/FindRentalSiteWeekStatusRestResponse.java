/*
 * REST envelope on RestResponseBase whose response carries the week view result.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindRentalSiteWeekStatusRestResponse extends RestResponseBase {

    private FindRentalSiteWeekStatusCommandResponse response;

    public FindRentalSiteWeekStatusCommandResponse getResponse() {
        return response;
    }
}
