/*
 * Checks a verification code and logs on in one call, storing the session from the reply through
 * LogonRequest.saveSession. The account given to cache is stored too, and storing it sets the
 * initial-sync flag. Call cache before the reply arrives, or no account is saved.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.VerifyAndLogonCommand;

public class VerifyAndLogonRequest extends RestRequestBase {

    private String account;

    public VerifyAndLogonRequest(Context context, VerifyAndLogonCommand cmd) {
        super(context, cmd);
        setApi("/user/verifyAndLogon");
        setResponseClazz(LogonRequest.LogonRestResponse.class);
    }

    /** The account (and password digest) that the new session is opened for. */
    public void cache(String account, String password) {
        // If cache is never called, account stays null, and saveSession stores only the token and
        // user id.
        this.account = account;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        LogonRequest.saveSession(this, account);
    }
}
