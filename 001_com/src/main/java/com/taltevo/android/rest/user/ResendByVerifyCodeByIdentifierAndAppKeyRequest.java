/*
 * Asks the server to resend a verification code for the identifier given in the command; the reply
 * is parsed only as the base response, and nothing is kept locally.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.ResendVerificationCodeByIdentifierCommand;

public class ResendByVerifyCodeByIdentifierAndAppKeyRequest extends RestRequestBase {

    public ResendByVerifyCodeByIdentifierAndAppKeyRequest(Context context, ResendVerificationCodeByIdentifierCommand cmd) {
        super(context, cmd);
        setApi("/user/resendVerificationCodeByIdentifier");
        setResponseClazz(RestResponseBase.class);
    }
}
