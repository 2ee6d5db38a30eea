/*
 * Extends RestResponseBase with a UserNotificationSettingDTO payload, the same type the get
 * response returns.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class UpdateUserNotificationSettingRestResponse extends RestResponseBase {

    private UserNotificationSettingDTO response;

    public UserNotificationSettingDTO getResponse() {
        return response;
    }
}
