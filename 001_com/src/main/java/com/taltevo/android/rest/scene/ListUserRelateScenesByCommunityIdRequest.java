/*
 * Lists the scenes related to the user for one community, sent as a
 * ListUserRelateScenesByCommunityId command, and reads the reply as
 * UserListUserRelatedScenesRestResponse.
 */
package com.taltevo.android.rest.scene;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.ListUserRelateScenesByCommunityId;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

public class ListUserRelateScenesByCommunityIdRequest extends RestRequestBase {

    public ListUserRelateScenesByCommunityIdRequest(Context context, ListUserRelateScenesByCommunityId cmd) {
        super(context, cmd);
        setApi("/ui/user/listUserRelateScenesByCommunityId");
        setResponseClazz(UserListUserRelatedScenesRestResponse.class);
    }
}
