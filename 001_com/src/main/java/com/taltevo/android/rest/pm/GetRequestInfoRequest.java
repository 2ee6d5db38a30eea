/*
 * Sends a GetRequestInfoCommand to the pm request-info endpoint and reads the reply as
 * GetRequestInfoRestResponse; the class only configures RestRequestBase and adds no result
 * handling.
 */
package com.taltevo.android.rest.pm;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.pm.GetRequestInfoCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoRestResponse;

public class GetRequestInfoRequest extends RestRequestBase {

    public GetRequestInfoRequest(Context context, GetRequestInfoCommand cmd) {
        super(context, cmd);
        setApi("/pm/getRequestInfo");
        setResponseClazz(GetRequestInfoRestResponse.class);
    }
}
