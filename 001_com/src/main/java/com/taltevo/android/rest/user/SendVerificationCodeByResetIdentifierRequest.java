/*
 * Requests a verification code for a reset identifier as described by the command; the reply is
 * parsed only as the base response type, and this request keeps no state.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.SendVerificationCodeByResetIdentifierCommand;

public class SendVerificationCodeByResetIdentifierRequest extends RestRequestBase {

    public SendVerificationCodeByResetIdentifierRequest(Context context, SendVerificationCodeByResetIdentifierCommand cmd) {
        super(context, cmd);
        setApi("/user/sendVerificationCodeByResetIdentifier");
        setResponseClazz(RestResponseBase.class);
    }
}
