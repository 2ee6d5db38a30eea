/*
 * Request for the mixed nearby communities listing; it differs from the plain nearby request only
 * in path, command type and response type, ListNearbyMixCommunitiesRestResponse.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommand;
import com.taltevo.rest.address.ListNearbyMixCommunitiesRestResponse;

public class ListNearbyMixCommunitiesRequest extends RestRequestBase {

    public ListNearbyMixCommunitiesRequest(Context context, ListNearbyMixCommunitiesCommand cmd) {
        super(context, cmd);
        setApi("/address/listNearbyMixCommunities");
        setResponseClazz(ListNearbyMixCommunitiesRestResponse.class);
    }
}
