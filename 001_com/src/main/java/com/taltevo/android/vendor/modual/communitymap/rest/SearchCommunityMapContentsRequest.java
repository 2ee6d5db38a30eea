/*
 * Binds the content-search command to the community-map search path and gives the class that the
 * reply is read as.
 */
package com.taltevo.android.vendor.modual.communitymap.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community_map.SearchCommunityMapContentsCommand;
import com.taltevo.rest.community_map.SearchCommunityMapContentsRestResponse;

public class SearchCommunityMapContentsRequest extends RestRequestBase {

    public SearchCommunityMapContentsRequest(Context context, SearchCommunityMapContentsCommand cmd) {
        super(context, cmd);
        setApi("/community_map/searchCommunityMapContents");
        setResponseClazz(SearchCommunityMapContentsRestResponse.class);
    }
}
