/*
 * Request that sends a CreateClearanceLogCommand to the clearance log creation API. The reply is
 * parsed only as RestResponseBase, so it carries no typed payload.
 */
package com.taltevo.android.vendor.modual.vehiclerelease.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.clearance.CreateClearanceLogCommand;

public class CreateClearanceLogRequest extends RestRequestBase {

    public CreateClearanceLogRequest(Context context, CreateClearanceLogCommand cmd) {
        super(context, cmd);
        setApi("/clearance/createClearanceLog");
        setResponseClazz(RestResponseBase.class);
    }
}
