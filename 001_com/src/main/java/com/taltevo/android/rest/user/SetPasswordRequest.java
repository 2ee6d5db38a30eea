/*
 * Sends a set-password command and parses the reply only as the base response type; no local state
 * changes.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.SetPasswordCommand;

public class SetPasswordRequest extends RestRequestBase {

    public SetPasswordRequest(Context context, SetPasswordCommand cmd) {
        super(context, cmd);
        setApi("/user/setPassword");
        setResponseClazz(RestResponseBase.class);
    }
}
