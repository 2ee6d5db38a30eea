/*
 * Registers a new account by app key. After the base class handles the reply, the string the
 * server returns is saved as the local token, replacing whatever token was stored before. No user
 * id or account is saved here.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.SignupCommandByAppKey;

public class SignUpByAppKeyRequest extends RestRequestBase {

    public SignUpByAppKeyRequest(Context context, SignupCommandByAppKey cmd) {
        super(context, cmd);
        setApi("/user/signupByAppKey");
        setResponseClazz(StringRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The sign-up token is kept until the verification code is checked with it.
        LocalPreferences.saveToken(getContext(), ((StringRestResponse) getRestResponse()).getResponse());
    }
}
