/*
 * Fetches one page of forum topics posted by an owner and hands the posts to the post cache under
 * this request's api key. When the reply is a first page, it also records whether that page came
 * back empty, and callers read this through isEmpty.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.user.ListPostedTopicByOwnerIdCommand;
import com.taltevo.rest.user.ListPostedTopicsRestResponse;

import java.util.List;

public class ListPostedTopicsRequest extends RestRequestBase {
    /**
     * Set only by a first-page reply; replies for later pages leave the value from the first page
     * as it was, and it is false before any reply.
     */
    private boolean isEmpty;

    public ListPostedTopicsRequest(Context context, ListPostedTopicByOwnerIdCommand cmd) {
        super(context, cmd);
        setApi("/user/listPostedTopicByOwnerId");
        setResponseClazz(ListPostedTopicsRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListPostedTopicsRestResponse response = (ListPostedTopicsRestResponse) getRestResponse();
        List<PostDTO> list = response.getResponse() == null ? null : response.getResponse().getPosts();
        // The first page (sent without an anchor) replaces the cached list; later pages are added.
        if (getParams().containsKey("pageAnchor")) {
            PostCache.incrementUpdate(getContext(), getApiKey(), list);
        } else {
            // A missing body counts as empty, the same as an empty list.
            isEmpty = list == null || list.isEmpty();
            PostCache.updateAll(getContext(), getApiKey(), list);
        }
    }

    public boolean isEmpty() {
        return isEmpty;
    }
}
