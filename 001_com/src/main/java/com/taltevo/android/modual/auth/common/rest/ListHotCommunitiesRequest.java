/*
 * Sends a nearby mixed communities command to the hot communities endpoint and parses the reply as
 * the V2 nearby mixed communities response, so callers reuse those command and response types.
 */
package com.taltevo.android.modual.auth.common.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommand;
import com.taltevo.rest.address.ListNearbyMixCommunitiesV2RestResponse;

public class ListHotCommunitiesRequest extends RestRequestBase {

    public ListHotCommunitiesRequest(Context context, ListNearbyMixCommunitiesCommand cmd) {
        super(context, cmd);
        setApi("/address/listHotCommunities");
        setResponseClazz(ListNearbyMixCommunitiesV2RestResponse.class);
    }
}
