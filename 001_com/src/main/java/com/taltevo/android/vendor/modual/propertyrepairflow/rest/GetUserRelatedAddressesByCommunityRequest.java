/*
 * Wraps a GetUserRelatedAddressesByCommunityCommand as a call to
 * /pmtask/getUserRelatedAddressesByCommunity and parses the reply as
 * GetUserRelatedAddressesByCommunityRestResponse.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.GetUserRelatedAddressesByCommunityCommand;
import com.taltevo.rest.pmtask.GetUserRelatedAddressesByCommunityRestResponse;

public class GetUserRelatedAddressesByCommunityRequest extends RestRequestBase {

    public GetUserRelatedAddressesByCommunityRequest(Context context, GetUserRelatedAddressesByCommunityCommand cmd) {
        super(context, cmd);
        setApi("/pmtask/getUserRelatedAddressesByCommunity");
        setResponseClazz(GetUserRelatedAddressesByCommunityRestResponse.class);
    }
}
