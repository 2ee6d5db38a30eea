/*
 * Sends a FindRentalSiteMonthStatusCommand to the site month-status API path. The reply is read as
 * FindRentalSiteMonthStatusRestResponse; the week and year requests differ only in type and path.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusRestResponse;

public class FindRentalSiteMonthStatusRequest extends RestRequestBase {

    public FindRentalSiteMonthStatusRequest(Context context, FindRentalSiteMonthStatusCommand cmd) {
        super(context, cmd);
        setApi("/rental/findRentalSiteMonthStatus");
        setResponseClazz(FindRentalSiteMonthStatusRestResponse.class);
    }
}
