package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetCustomRequestTemplateCommand;
import com.taltevo.rest.user.GetCustomRequestTemplateRestResponse;

public class GetCustomRequestTemplateRequest extends RestRequestBase {

    public GetCustomRequestTemplateRequest(Context context, GetCustomRequestTemplateCommand cmd) {
        super(context, cmd);
        setApi("/user/getCustomRequestTemplate");
        setResponseClazz(GetCustomRequestTemplateRestResponse.class);
    }
}
