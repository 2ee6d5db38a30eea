/*
 * Fetches one page of forum topics from /forum/listTopics and mirrors it into PostCache under this
 * request's API key. When a reply arrives, onBackgroundResult reads the posts and the next-page
 * anchor, then sets the paging flags. Callers read getNextAnchor, isHasNext and isEmpty only after
 * that has run.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.forum.PostDTO;

import java.util.List;

public class ListTopicsRequest extends RestRequestBase {
    /**
     * Starts true, so before any reply has arrived a caller treats more pages as possible.
     */
    private boolean hasNext = true;
    private Long nextAnchor;
    private boolean isEmpty;

    public ListTopicsRequest(Context context, ListTopicCommand cmd) {
        super(context, cmd);
        setApi("/forum/listTopics");
        setResponseClazz(ListTopicsRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListTopicsRestResponse response = (ListTopicsRestResponse) getRestResponse();
        List<PostDTO> list = response.getResponse() == null ? null : response.getResponse().getPosts();
        nextAnchor = response.getResponse() == null ? null : response.getResponse().getNextPageAnchor();
        // A reply with next anchor 42 gives hasNext true; a null anchor, or a reply with no body,
        // gives false.
        hasNext = nextAnchor != null;
        // The first page (sent without an anchor) replaces the cached list; later pages are added.
        if (getParams().containsKey("pageAnchor")) {
            PostCache.incrementUpdate(getContext(), getApiKey(), list);
        } else {
            // Set only on the first page, so an empty later page leaves the earlier value as it
            // was.
            isEmpty = list == null || list.isEmpty();
            PostCache.updateAll(getContext(), getApiKey(), list);
        }
    }

    public Long getNextAnchor() {
        return nextAnchor;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public boolean isEmpty() {
        return isEmpty;
    }
}
