/*
 * Sends a CancelRentalBillCommand to the cancel-rental-bill API path. The reply is read only as
 * the base RestResponseBase, since no specific response type is set.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.CancelRentalBillCommand;

public class CancelRentalBillRequest extends RestRequestBase {

    public CancelRentalBillRequest(Context context, CancelRentalBillCommand cmd) {
        super(context, cmd);
        setApi("/rental/cancelRentalBill");
        setResponseClazz(RestResponseBase.class);
    }
}
