package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.AddCustomRequestCommand;

public class AddCustomRequestRequest extends RestRequestBase {

    public AddCustomRequestRequest(Context context, AddCustomRequestCommand cmd) {
        super(context, cmd);
        setApi("/user/addCustomRequest");
    }
}
