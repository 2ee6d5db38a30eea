/*
 * Sends a FindAutoAssignRentalSiteMonthStatusCommand to the auto-assign month-status API path. The
 * reply is read as FindAutoAssignRentalSiteMonthStatusRestResponse; this mirrors the day and year
 * requests with only the type and path changed.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusRestResponse;

public class FindAutoAssignRentalSiteMonthStatusRequest extends RestRequestBase {

    public FindAutoAssignRentalSiteMonthStatusRequest(Context context, FindAutoAssignRentalSiteMonthStatusCommand cmd) {
        super(context, cmd);
        setApi("/rental/findAutoAssignRentalSiteMonthStatus");
        setResponseClazz(FindAutoAssignRentalSiteMonthStatusRestResponse.class);
    }
}
