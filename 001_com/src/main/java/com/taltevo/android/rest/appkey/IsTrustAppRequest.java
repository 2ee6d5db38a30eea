/*
 * Request that asks whether an app is trusted; the answer comes back in a StringRestResponse, so
 * callers interpret the returned string themselves.
 */
package com.taltevo.android.rest.appkey;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.app.TrustedAppCommand;

public class IsTrustAppRequest extends RestRequestBase {

    public IsTrustAppRequest(Context context, TrustedAppCommand cmd) {
        super(context, cmd);
        setApi("/appkey/isTrustedApp");
        setResponseClazz(StringRestResponse.class);
    }
}
