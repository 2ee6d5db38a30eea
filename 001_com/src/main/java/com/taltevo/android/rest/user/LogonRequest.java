package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.LogonCommand;

public class LogonRequest extends RestRequestBase {

    /** The reply of a logon: the session it opened. */
    static class LogonRestResponse extends RestResponseBase {
        Session response;
    }

    static class Session {
        Long userId;
        String loginToken;
    }

    public LogonRequest(Context context, LogonCommand cmd) {
        super(context, cmd);
        setApi("/user/logon");
        setResponseClazz(LogonRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        saveSession(this, getParams().get("userIdentifier"));
    }

    /** Stores the session of a logon reply, and the account it was opened with when one is given. */
    static void saveSession(RestRequestBase request, String account) {
        Session session = ((LogonRestResponse) request.getRestResponse()).response;
        if (session == null) {
            return;
        }
        Context context = request.getContext();
        LocalPreferences.saveToken(context, session.loginToken);
        LocalPreferences.saveLong(context, LocalPreferences.KEY_UID, session.userId == null ? 0 : session.userId);
        if (account != null) {
            LocalPreferences.saveString(context, LocalPreferences.KEY_ACCOUNT, account);
            // the account's user (maybe another than before) has its data synced by the main screen's start, as at the first logon
            LocalPreferences.saveBoolean(context, "pref_key_initial_sync_failed", true);
        }
    }
}
