/*
 * Request that searches communities with the given command and parses the reply as
 * SearchCommunitiesRestResponse; results are handed back without local caching.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.SearchCommunitiesRestResponse;
import com.taltevo.rest.address.SearchCommunityCommand;

public class SearchCommunitiesRequest extends RestRequestBase {

    public SearchCommunitiesRequest(Context context, SearchCommunityCommand cmd) {
        super(context, cmd);
        setApi("/address/searchCommunities");
        setResponseClazz(SearchCommunitiesRestResponse.class);
    }
}
