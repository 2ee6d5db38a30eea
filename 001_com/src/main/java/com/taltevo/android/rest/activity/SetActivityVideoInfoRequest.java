/*
 * Posts a SetActivityVideoInfoCommand to the activity module's setActivityVideoInfo endpoint.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.SetActivityVideoInfoCommand;

public class SetActivityVideoInfoRequest extends RestRequestBase {

    public SetActivityVideoInfoRequest(Context context, SetActivityVideoInfoCommand cmd) {
        super(context, cmd);
        setApi("/activity/setActivityVideoInfo");
        // No payload type is given, so the reply is parsed as the bare RestResponseBase and
        // callers get only its common fields.
        setResponseClazz(RestResponseBase.class);
    }
}
