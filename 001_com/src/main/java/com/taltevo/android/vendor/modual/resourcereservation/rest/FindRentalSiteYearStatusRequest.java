/*
 * Sends a FindRentalSiteYearStatusCommand to the site year-status API path. The reply is read as
 * FindRentalSiteYearStatusRestResponse; the week and month requests differ only in type and path.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteYearStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteYearStatusRestResponse;

public class FindRentalSiteYearStatusRequest extends RestRequestBase {

    public FindRentalSiteYearStatusRequest(Context context, FindRentalSiteYearStatusCommand cmd) {
        super(context, cmd);
        setApi("/rental/findRentalSiteYearStatus");
        setResponseClazz(FindRentalSiteYearStatusRestResponse.class);
    }
}
