/*
 * Fetches the user's notification setting for a GetUserNotificationSettingCommand and reads the
 * reply as GetUserNotificationSettingRestResponse; nothing is cached or otherwise handled in this
 * class.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserNotificationSettingCommand;
import com.taltevo.rest.user.GetUserNotificationSettingRestResponse;

public class GetUserNotificationSettingRequest extends RestRequestBase {

    public GetUserNotificationSettingRequest(Context context, GetUserNotificationSettingCommand cmd) {
        super(context, cmd);
        setApi("/user/getUserNotificationSetting");
        setResponseClazz(GetUserNotificationSettingRestResponse.class);
    }
}
