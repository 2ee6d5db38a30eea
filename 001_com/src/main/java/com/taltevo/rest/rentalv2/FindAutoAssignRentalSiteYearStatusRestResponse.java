/*
 * REST envelope on RestResponseBase whose response carries the year view result for an
 * auto-assigned site.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindAutoAssignRentalSiteYearStatusRestResponse extends RestResponseBase {

    private FindAutoAssignRentalSiteYearStatusResponse response;

    public FindAutoAssignRentalSiteYearStatusResponse getResponse() {
        return response;
    }
}
