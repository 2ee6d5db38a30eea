/*
 * Requests the community map's start-up data and, once the reply has been handled in the
 * background, saves the response in CommunityMapCache. The cache entry is filed under this
 * request's API key.
 */
package com.taltevo.android.vendor.modual.communitymap.rest;

import android.content.Context;

import com.taltevo.android.cache.CommunityMapCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community_map.GetCommunityMapInitDataCommand;
import com.taltevo.rest.community_map.GetCommunityMapInitDataRestResponse;

public class GetCommunityMapInitDataRequest extends RestRequestBase {

    public GetCommunityMapInitDataRequest(Context context, GetCommunityMapInitDataCommand cmd) {
        super(context, cmd);
        setApi("/community_map/getCommunityMapInitData");
        setResponseClazz(GetCommunityMapInitDataRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // The base handling runs first, and only then is the response written to the cache.
        super.onBackgroundResult();
        // CommunityMapActivity shows this copy when it opens, and offline.
        CommunityMapCache.update(getContext(), getApiKey(), ((GetCommunityMapInitDataRestResponse) getRestResponse()).getResponse());
    }
}
