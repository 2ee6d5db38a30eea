/*
 * Sends a FindAutoAssignRentalSiteYearStatusCommand to the auto-assign year-status API path. The
 * reply is read as FindAutoAssignRentalSiteYearStatusRestResponse; this mirrors the day and month
 * requests with only the type and path changed.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusRestResponse;

public class FindAutoAssignRentalSiteYearStatusRequest extends RestRequestBase {

    public FindAutoAssignRentalSiteYearStatusRequest(Context context, FindAutoAssignRentalSiteYearStatusCommand cmd) {
        super(context, cmd);
        setApi("/rental/findAutoAssignRentalSiteYearStatus");
        setResponseClazz(FindAutoAssignRentalSiteYearStatusRestResponse.class);
    }
}
