/*
 * Lists community scenes for the user, either all of them or, with the second constructor, those
 * matched by a keyword. Both constructors read the reply as UserListUserRelatedScenesRestResponse.
 */
package com.taltevo.android.rest.scene;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

import java.util.Collections;

public class ListAllCommunityScenesRequest extends RestRequestBase {

    public ListAllCommunityScenesRequest(Context context) {
        super(context);
        setApi("/ui/user/listAllCommunityScenes");
        setResponseClazz(UserListUserRelatedScenesRestResponse.class);
    }

    /** Only the communities whose names contain keyword. */
    public ListAllCommunityScenesRequest(Context context, String keyword) {
        // singletonMap gives a fixed one-entry map and accepts a null keyword as the value.
        super(context, Collections.singletonMap("keyword", keyword));
        setApi("/ui/user/listAllCommunityScenes");
        setResponseClazz(UserListUserRelatedScenesRestResponse.class);
    }
}
