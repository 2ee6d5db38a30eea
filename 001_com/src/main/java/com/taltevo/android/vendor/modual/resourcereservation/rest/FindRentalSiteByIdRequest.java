/*
 * Sends a FindRentalSiteByIdCommand to the find-site-by-id API path. The response class set here
 * makes the reply read as a FindRentalSiteByIdRestResponse.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdRestResponse;

public class FindRentalSiteByIdRequest extends RestRequestBase {

    public FindRentalSiteByIdRequest(Context context, FindRentalSiteByIdCommand cmd) {
        super(context, cmd);
        setApi("/rental/findRentalSiteById");
        setResponseClazz(FindRentalSiteByIdRestResponse.class);
    }
}
