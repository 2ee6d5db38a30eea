/*
 * REST envelope on RestResponseBase whose response carries the month view result for an
 * auto-assigned site.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindAutoAssignRentalSiteMonthStatusRestResponse extends RestResponseBase {

    private FindAutoAssignRentalSiteMonthStatusResponse response;

    public FindAutoAssignRentalSiteMonthStatusResponse getResponse() {
        return response;
    }
}
