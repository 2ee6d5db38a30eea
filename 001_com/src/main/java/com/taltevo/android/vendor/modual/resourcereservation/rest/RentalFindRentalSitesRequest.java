/*
 * Sends a FindRentalSitesCommand to the find-rental-sites API path. The response class set here
 * makes the reply read as a FindRentalSitesRestResponse.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSitesCommand;
import com.taltevo.rest.rentalv2.FindRentalSitesRestResponse;

public class RentalFindRentalSitesRequest extends RestRequestBase {

    public RentalFindRentalSitesRequest(Context context, FindRentalSitesCommand cmd) {
        super(context, cmd);
        setApi("/rental/findRentalSites");
        setResponseClazz(FindRentalSitesRestResponse.class);
    }
}
