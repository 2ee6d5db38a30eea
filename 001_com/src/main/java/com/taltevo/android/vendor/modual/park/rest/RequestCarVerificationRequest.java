/*
 * Binds a RequestCarVerificationCommand to the /parking/requestCarVerification endpoint through
 * the shared REST request base.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.RequestCarVerificationCommand;
import com.taltevo.rest.parking.RequestCarVerificationRestResponse;

public class RequestCarVerificationRequest extends RestRequestBase {

    public RequestCarVerificationRequest(Context context, RequestCarVerificationCommand cmd) {
        super(context, cmd);
        setApi("/parking/requestCarVerification");
        // Replies are decoded as RequestCarVerificationRestResponse, which the vehicle list
        // handler casts the bind reply to.
        setResponseClazz(RequestCarVerificationRestResponse.class);
    }
}
