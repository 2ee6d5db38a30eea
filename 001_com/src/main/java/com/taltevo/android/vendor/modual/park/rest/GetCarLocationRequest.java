/*
 * Binds a GetCarLocationCommand to the /parking/getCarLocation endpoint through the shared REST
 * request base.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetCarLocationCommand;
import com.taltevo.rest.parking.GetCarLocationRestResponse;

public class GetCarLocationRequest extends RestRequestBase {

    public GetCarLocationRequest(Context context, GetCarLocationCommand cmd) {
        super(context, cmd);
        setApi("/parking/getCarLocation");
        // Replies are decoded as GetCarLocationRestResponse, the type that callbacks cast the
        // response to.
        setResponseClazz(GetCarLocationRestResponse.class);
    }
}
