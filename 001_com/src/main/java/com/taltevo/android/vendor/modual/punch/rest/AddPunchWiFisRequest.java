/*
 * Wraps an AddPunchWiFisCommand as a call to /techpark/punch/addPunchWiFis; the reply is parsed as
 * a bare RestResponseBase with no typed payload.
 */
package com.taltevo.android.vendor.modual.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.AddPunchWiFisCommand;

public class AddPunchWiFisRequest extends RestRequestBase {

    public AddPunchWiFisRequest(Context context, AddPunchWiFisCommand cmd) {
        super(context, cmd);
        setApi("/techpark/punch/addPunchWiFis");
        setResponseClazz(RestResponseBase.class);
    }
}
