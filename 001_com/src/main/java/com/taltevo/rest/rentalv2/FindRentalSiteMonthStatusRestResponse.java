/*
 * REST envelope on RestResponseBase whose response carries the month view result for a site.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindRentalSiteMonthStatusRestResponse extends RestResponseBase {

    private FindRentalSiteMonthStatusCommandResponse response;

    public FindRentalSiteMonthStatusCommandResponse getResponse() {
        return response;
    }
}
