/*
 * Extends RestResponseBase with a UserNotificationSettingDTO payload, the same type the update
 * response returns.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class GetUserNotificationSettingRestResponse extends RestResponseBase {

    private UserNotificationSettingDTO response;

    public UserNotificationSettingDTO getResponse() {
        return response;
    }
}
