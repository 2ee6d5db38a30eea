/*
 * Sends a command that checks a reset-identifier verification code and parses the reply only as
 * the base response type; nothing is stored locally.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.VerifyResetIdentifierCodeCommand;

public class VerifyResetIdentifierCodeRequest extends RestRequestBase {

    public VerifyResetIdentifierCodeRequest(Context context, VerifyResetIdentifierCodeCommand cmd) {
        super(context, cmd);
        setApi("/user/verifyResetIdentifierCode");
        setResponseClazz(RestResponseBase.class);
    }
}
