/*
 * Binds a GetParkingCarNumsCommand to the /parking/getParkingCarNums endpoint through the shared
 * REST request base.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingCarNumsCommand;
import com.taltevo.rest.parking.GetParkingCarNumsRestResponse;

public class GetParkingCarNumsRequest extends RestRequestBase {

    public GetParkingCarNumsRequest(Context context, GetParkingCarNumsCommand cmd) {
        super(context, cmd);
        setApi("/parking/getParkingCarNums");
        // Replies are decoded as GetParkingCarNumsRestResponse, the type that callbacks cast the
        // response to.
        setResponseClazz(GetParkingCarNumsRestResponse.class);
    }
}
