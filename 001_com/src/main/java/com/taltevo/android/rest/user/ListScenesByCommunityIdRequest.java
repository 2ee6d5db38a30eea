/*
 * Sends a set-current-community-for-scene command to the scenes-by-community endpoint and parses
 * the reply as the user-related scenes list. Nothing is cached here, so the caller reads the
 * scenes from the response.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.organization.SetCurrentCommunityForSceneCommand;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

public class ListScenesByCommunityIdRequest extends RestRequestBase {

    public ListScenesByCommunityIdRequest(Context context, SetCurrentCommunityForSceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/user/listScenesByCommunityId");
        setResponseClazz(UserListUserRelatedScenesRestResponse.class);
    }
}
