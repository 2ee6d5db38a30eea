/*
 * Calls the logoff endpoint without a command and parses the reply only as the base response; no
 * local session data is cleared here.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

public class LogonOffRequest extends RestRequestBase {

    public LogonOffRequest(Context context) {
        super(context);
        setApi("/user/logoff");
        setResponseClazz(RestResponseBase.class);
    }
}
