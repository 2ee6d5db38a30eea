/*
 * Pages through the user's favourite activities. Each reply's activities go to ActivityCache under
 * this request's api key, and the anchor the reply carries is kept for asking for the next page.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ListActivitiesByTagRestResponse;
import com.taltevo.rest.user.ListUserFavoriteActivityCommand;

import java.util.List;

public class ListActivityFavoriteRequest extends RestRequestBase {
    /**
     * Null before a reply, and whenever a reply has no body or no further anchor.
     */
    private Long nextAnchor;

    public ListActivityFavoriteRequest(Context context, ListUserFavoriteActivityCommand cmd) {
        super(context, cmd);
        setApi("/user/listUserFavoriteActivity");
        setResponseClazz(ListActivitiesByTagRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListActivitiesByTagRestResponse response = (ListActivitiesByTagRestResponse) getRestResponse();
        List<ActivityDTO> list = response.getResponse() == null ? null : response.getResponse().getActivities();
        nextAnchor = response.getResponse() == null ? null : response.getResponse().getNextPageAnchor();
        // The first page (sent without an anchor) replaces the cached list; later pages are added.
        if (getParams().containsKey("pageAnchor")) {
            ActivityCache.incrementUpdate(getContext(), getApiKey(), list);
        } else {
            ActivityCache.updateAll(getContext(), getApiKey(), list);
        }
    }

    /**
     * Send this back as the next request's pageAnchor; that page is then added to the cache rather
     * than replacing it.
     */
    public Long getNextPageAnchor() {
        return nextAnchor;
    }
}
