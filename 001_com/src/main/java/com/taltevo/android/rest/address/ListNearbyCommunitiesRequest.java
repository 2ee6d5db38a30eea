/*
 * Request that lists nearby communities for the given command, reading the reply as
 * ListNearbyCommunitiesRestResponse without any caching or post-processing here.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListNearbyCommunitiesRestResponse;
import com.taltevo.rest.address.ListNearbyCommunityCommand;

public class ListNearbyCommunitiesRequest extends RestRequestBase {

    public ListNearbyCommunitiesRequest(Context context, ListNearbyCommunityCommand cmd) {
        super(context, cmd);
        setApi("/address/listNearbyCommunities");
        setResponseClazz(ListNearbyCommunitiesRestResponse.class);
    }
}
