/*
 * Request that submits a community suggestion from the given command and reads the reply as
 * SuggestCommunityRestResponse, adding no behaviour beyond the base class.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.SuggestCommunityCommand;
import com.taltevo.rest.address.SuggestCommunityRestResponse;

public class SuggestCommunityRequest extends RestRequestBase {

    public SuggestCommunityRequest(Context context, SuggestCommunityCommand cmd) {
        super(context, cmd);
        setApi("/address/suggestCommunity");
        setResponseClazz(SuggestCommunityRestResponse.class);
    }
}
