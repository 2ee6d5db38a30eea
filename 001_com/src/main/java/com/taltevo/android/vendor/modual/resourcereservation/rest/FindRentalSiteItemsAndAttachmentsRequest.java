/*
 * Sends a FindRentalSiteItemsAndAttachmentsCommand to the matching items-and-attachments API path.
 * The response class set here makes the reply read as a
 * FindRentalSiteItemsAndAttachmentsRestResponse.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsRestResponse;

public class FindRentalSiteItemsAndAttachmentsRequest extends RestRequestBase {

    public FindRentalSiteItemsAndAttachmentsRequest(Context context, FindRentalSiteItemsAndAttachmentsCommand cmd) {
        super(context, cmd);
        setApi("/rental/findRentalSiteItemsAndAttachments");
        setResponseClazz(FindRentalSiteItemsAndAttachmentsRestResponse.class);
    }
}
