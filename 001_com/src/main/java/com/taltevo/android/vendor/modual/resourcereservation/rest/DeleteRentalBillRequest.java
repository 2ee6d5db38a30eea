/*
 * Sends a DeleteRentalBillCommand to the delete-rental-bill API path. The reply is read only as
 * the base RestResponseBase, since no specific response type is set.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.DeleteRentalBillCommand;

public class DeleteRentalBillRequest extends RestRequestBase {

    public DeleteRentalBillRequest(Context context, DeleteRentalBillCommand cmd) {
        super(context, cmd);
        setApi("/rental/deleteRentalBill");
        setResponseClazz(RestResponseBase.class);
    }
}
