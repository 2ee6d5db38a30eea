/*
 * Sends a CheckVerifyCodeCommand to have a verify code checked; the reply is read as the plain
 * RestResponseBase, with no typed payload.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.CheckVerifyCodeCommand;

public class CheckVerifyCodeRequest extends RestRequestBase {

    public CheckVerifyCodeRequest(Context context, CheckVerifyCodeCommand cmd) {
        super(context, cmd);
        setApi("/user/checkVerifyCode");
        setResponseClazz(RestResponseBase.class);
    }
}
