/*
 * Wraps an AddPunchPointsCommand as a call to /techpark/punch/addPunchPoints; the reply is parsed
 * as a bare RestResponseBase with no typed payload.
 */
package com.taltevo.android.vendor.modual.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.AddPunchPointsCommand;

public class AddPunchPointsRequest extends RestRequestBase {

    public AddPunchPointsRequest(Context context, AddPunchPointsCommand cmd) {
        super(context, cmd);
        setApi("/techpark/punch/addPunchPoints");
        setResponseClazz(RestResponseBase.class);
    }
}
