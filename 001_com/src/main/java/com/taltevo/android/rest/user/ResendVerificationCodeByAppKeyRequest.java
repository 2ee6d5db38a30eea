/*
 * Asks the server to resend a verification code with the command's data; the reply is parsed only
 * as the base response type, and nothing is kept locally.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.ResendVerificationCodeCommand;

public class ResendVerificationCodeByAppKeyRequest extends RestRequestBase {

    public ResendVerificationCodeByAppKeyRequest(Context context, ResendVerificationCodeCommand cmd) {
        super(context, cmd);
        setApi("/user/resendVerificationCode");
        setResponseClazz(RestResponseBase.class);
    }
}
