/*
 * Sends a user notification setting update and parses the reply as its own response type. The
 * request also carries a session identifier that a caller can set and read back on the same
 * instance.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.UpdateUserNotificationSettingCommand;
import com.taltevo.rest.user.UpdateUserNotificationSettingRestResponse;

public class UpdateUserNotificationSettingRequest extends RestRequestBase {

    /**
     * Null until setSessionIdentifier is called; getSessionIdentifier returns it as it was set.
     */
    private String sessionIdentifier;

    public UpdateUserNotificationSettingRequest(Context context, UpdateUserNotificationSettingCommand cmd) {
        super(context, cmd);
        setApi("/user/updateUserNotificationSetting");
        setResponseClazz(UpdateUserNotificationSettingRestResponse.class);
    }

    public String getSessionIdentifier() {
        return sessionIdentifier;
    }

    public void setSessionIdentifier(String sessionIdentifier) {
        this.sessionIdentifier = sessionIdentifier;
    }
}
