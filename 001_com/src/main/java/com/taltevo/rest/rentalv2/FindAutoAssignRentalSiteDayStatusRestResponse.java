/*
 * REST envelope on RestResponseBase whose response carries the day view result with site numbers
 * and discount fields.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindAutoAssignRentalSiteDayStatusRestResponse extends RestResponseBase {

    private FindAutoAssignRentalSiteDayStatusResponse response;

    public FindAutoAssignRentalSiteDayStatusResponse getResponse() {
        return response;
    }
}
