/*
 * Binds a ListSearchTypesBySceneCommand to the listSearchTypesByScene API path and names
 * UserListSearchTypesBySceneRestResponse as the class the reply is read into.
 */
package com.taltevo.android.vendor.modual.search.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.ListSearchTypesBySceneCommand;
import com.taltevo.rest.ui.user.UserListSearchTypesBySceneRestResponse;

public class ListSearchTypesBySceneRequest extends RestRequestBase {

    public ListSearchTypesBySceneRequest(Context context, ListSearchTypesBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/user/listSearchTypesByScene");
        setResponseClazz(UserListSearchTypesBySceneRestResponse.class);
    }
}
