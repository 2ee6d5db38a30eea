/*
 * Pages through nearby activities for a scene, writing each reply's activities to ActivityCache
 * under this request's api key. Unlike the favourite list, it keeps no next anchor, only whether
 * the first page came back empty.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ListActivitiesByTagRestResponse;
import com.taltevo.rest.ui.activity.ListNearbyActivitiesBySceneCommand;

import java.util.List;

public class ListNearbyActivitiesBySceneRequest extends RestRequestBase {
    /**
     * False until a first page is handled; pages sent with a pageAnchor never change it.
     */
    private boolean isEmpty;

    public ListNearbyActivitiesBySceneRequest(Context context, ListNearbyActivitiesBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/activity/listNearbyActivitiesByScene");
        setResponseClazz(ListActivitiesByTagRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListActivitiesByTagRestResponse response = (ListActivitiesByTagRestResponse) getRestResponse();
        // A reply with no body gives a null list, which the cache receives as is and which counts
        // as empty.
        List<ActivityDTO> list = response.getResponse() == null ? null : response.getResponse().getActivities();
        // The first page (sent without an anchor) replaces the cached list; later pages are added.
        if (getParams().containsKey("pageAnchor")) {
            ActivityCache.incrementUpdate(getContext(), getApiKey(), list);
        } else {
            isEmpty = list == null || list.isEmpty();
            ActivityCache.updateAll(getContext(), getApiKey(), list);
        }
    }

    public boolean isEmpty() {
        return isEmpty;
    }
}
