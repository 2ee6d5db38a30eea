/*
 * Request that sends a video info query for an activity and reads the reply as the plain base
 * response, so no typed body is parsed from it.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.GetActivityVideoInfoCommand;

public class GetActivityVideoInfoRequest extends RestRequestBase {

    public GetActivityVideoInfoRequest(Context context, GetActivityVideoInfoCommand cmd) {
        super(context, cmd);
        setApi("/activity/getActivityVideoInfo");
        setResponseClazz(RestResponseBase.class);
    }
}
