/*
 * Binds a GetFreeSpaceNumCommand to the /parking/getFreeSpaceNum endpoint through the shared REST
 * request base.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetFreeSpaceNumCommand;
import com.taltevo.rest.parking.GetFreeSpaceNumRestResponse;

public class GetFreeSpaceNumRequest extends RestRequestBase {

    public GetFreeSpaceNumRequest(Context context, GetFreeSpaceNumCommand cmd) {
        super(context, cmd);
        setApi("/parking/getFreeSpaceNum");
        // Replies are decoded as GetFreeSpaceNumRestResponse, the type that callbacks cast the
        // response to.
        setResponseClazz(GetFreeSpaceNumRestResponse.class);
    }
}
