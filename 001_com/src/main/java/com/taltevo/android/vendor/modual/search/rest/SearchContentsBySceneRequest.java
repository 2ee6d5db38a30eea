/*
 * Binds a SearchContentsBySceneCommand to the searchContentsByScene API path and names
 * UserSearchContentsBySceneRestResponse as the class the reply is read into.
 */
package com.taltevo.android.vendor.modual.search.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.SearchContentsBySceneCommand;
import com.taltevo.rest.ui.user.UserSearchContentsBySceneRestResponse;

public class SearchContentsBySceneRequest extends RestRequestBase {

    public SearchContentsBySceneRequest(Context context, SearchContentsBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/user/searchContentsByScene");
        // SearchCategoryListActivity casts each completed reply to this class, so the two must
        // stay the same.
        setResponseClazz(UserSearchContentsBySceneRestResponse.class);
    }
}
