/*
 * Sends a FindAutoAssignRentalSiteDayStatusCommand to the auto-assign day-status API path. The
 * reply is read as FindAutoAssignRentalSiteDayStatusRestResponse; the month and year requests
 * differ only in command, path and response type.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusRestResponse;

public class FindAutoAssignRentalSiteDayStatusRequest extends RestRequestBase {

    public FindAutoAssignRentalSiteDayStatusRequest(Context context, FindAutoAssignRentalSiteDayStatusCommand cmd) {
        super(context, cmd);
        setApi("/rental/findAutoAssignRentalSiteDayStatus");
        setResponseClazz(FindAutoAssignRentalSiteDayStatusRestResponse.class);
    }
}
