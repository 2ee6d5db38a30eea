/*
 * Sends a FindRentalSiteWeekStatusCommand to the site week-status API path. The reply is read as
 * FindRentalSiteWeekStatusRestResponse; the month and year requests differ only in type and path.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusRestResponse;

public class FindRentalSiteWeekStatusRequest extends RestRequestBase {

    public FindRentalSiteWeekStatusRequest(Context context, FindRentalSiteWeekStatusCommand cmd) {
        super(context, cmd);
        setApi("/rental/findRentalSiteWeekStatus");
        setResponseClazz(FindRentalSiteWeekStatusRestResponse.class);
    }
}
