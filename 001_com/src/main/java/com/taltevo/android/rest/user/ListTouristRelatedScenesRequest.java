/*
 * Requests the tourist-related scenes without sending a command and parses the reply with the same
 * related-scenes response type the other scene listings use.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

public class ListTouristRelatedScenesRequest extends RestRequestBase {

    public ListTouristRelatedScenesRequest(Context context) {
        super(context);
        setApi("/ui/user/listTouristRelatedScenes");
        setResponseClazz(UserListUserRelatedScenesRestResponse.class);
    }
}
