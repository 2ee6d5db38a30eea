/*
 * Fetches one page of the user's favorite topics and hands the posts to the post cache under this
 * request's api key. A first-page reply also records whether the favorites came back empty, which
 * the caller reads through isEmpty.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.user.ListTopicFavoriteRestResponse;
import com.taltevo.rest.user.ListUserFavoriteTopicCommand;

import java.util.List;

public class ListTopicFavoriteRequest extends RestRequestBase {
    /**
     * Stays false until a first-page reply arrives; later pages never change it.
     */
    private boolean isEmpty;

    public ListTopicFavoriteRequest(Context context, ListUserFavoriteTopicCommand cmd) {
        super(context, cmd);
        setApi("/user/listUserFavoriteTopic");
        setResponseClazz(ListTopicFavoriteRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListTopicFavoriteRestResponse response = (ListTopicFavoriteRestResponse) getRestResponse();
        List<PostDTO> list = response.getResponse() == null ? null : response.getResponse().getPosts();
        // The first page (sent without an anchor) replaces the cached list; later pages are added.
        if (getParams().containsKey("pageAnchor")) {
            PostCache.incrementUpdate(getContext(), getApiKey(), list);
        } else {
            // Both a missing body and an empty list count as empty.
            isEmpty = list == null || list.isEmpty();
            PostCache.updateAll(getContext(), getApiKey(), list);
        }
    }

    public boolean isEmpty() {
        return isEmpty;
    }
}
