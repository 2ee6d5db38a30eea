/*
 * Logs on with an existing token and stores the session from the reply through
 * LogonRequest.saveSession.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.LogonByTokenCommand;

public class LogonByTokenRequest extends RestRequestBase {

    public LogonByTokenRequest(Context context, LogonByTokenCommand cmd) {
        super(context, cmd);
        setApi("/user/logonByToken");
        setResponseClazz(LogonRequest.LogonRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // No account is passed, so only the token and user id are saved; the stored account and
        // the initial-sync flag stay as they were.
        LogonRequest.saveSession(this, null);
    }
}
