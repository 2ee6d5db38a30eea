/*
 * REST request for the launch ad: it targets /launchad/getLaunchad and parses the reply as
 * GetLaunchadRestResponse.
 */
package com.taltevo.android.ads.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchad.GetLaunchadRestResponse;

public class GetLaunchAdRequest extends RestRequestBase {

    public GetLaunchAdRequest(Context context) {
        super(context);
        setApi("/launchad/getLaunchad");
        setResponseClazz(GetLaunchadRestResponse.class);
    }
}
