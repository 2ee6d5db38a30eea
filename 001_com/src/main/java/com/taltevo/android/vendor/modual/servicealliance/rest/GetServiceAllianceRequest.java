package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.GetYellowPageTopicCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceRestResponse;

public class GetServiceAllianceRequest extends RestRequestBase {

    public GetServiceAllianceRequest(Context context, GetYellowPageTopicCommand cmd) {
        super(context, cmd);
        setApi("/yellowPage/getServiceAlliance");
        setResponseClazz(GetServiceAllianceRestResponse.class);
    }
}
