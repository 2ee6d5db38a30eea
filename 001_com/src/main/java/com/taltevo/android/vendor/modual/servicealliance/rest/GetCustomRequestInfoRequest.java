/*
 * Request that sends a GetRequestInfoCommand to the user custom request info API. The reply is
 * parsed as GetCustomRequestInfoRestResponse, the type a callback must cast the response to.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetCustomRequestInfoRestResponse;
import com.taltevo.rest.user.GetRequestInfoCommand;

public class GetCustomRequestInfoRequest extends RestRequestBase {

    public GetCustomRequestInfoRequest(Context context, GetRequestInfoCommand cmd) {
        super(context, cmd);
        setApi("/user/getCustomRequestInfo");
        setResponseClazz(GetCustomRequestInfoRestResponse.class);
    }
}
