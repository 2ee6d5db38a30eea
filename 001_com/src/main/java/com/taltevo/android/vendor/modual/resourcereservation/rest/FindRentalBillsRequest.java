/*
 * Sends a FindRentalBillsCommand to the find-rental-bills API path. The reply type is
 * FindUserRentalBillsRestResponse, whose name does not match the command's.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.FindRentalBillsCommand;
import com.taltevo.rest.rentalv2.FindUserRentalBillsRestResponse;

public class FindRentalBillsRequest extends RestRequestBase {

    public FindRentalBillsRequest(Context context, FindRentalBillsCommand cmd) {
        super(context, cmd);
        setApi("/rental/findRentalBills");
        setResponseClazz(FindUserRentalBillsRestResponse.class);
    }
}
