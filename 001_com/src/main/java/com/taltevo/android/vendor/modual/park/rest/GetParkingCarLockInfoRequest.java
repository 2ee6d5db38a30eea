/*
 * Binds a GetParkingCarLockInfoCommand to the /parking/getParkingCarLockInfo endpoint through the
 * shared REST request base.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingCarLockInfoCommand;
import com.taltevo.rest.parking.GetParkingCarLockInfoRestResponse;

public class GetParkingCarLockInfoRequest extends RestRequestBase {

    public GetParkingCarLockInfoRequest(Context context, GetParkingCarLockInfoCommand cmd) {
        super(context, cmd);
        setApi("/parking/getParkingCarLockInfo");
        // Replies are decoded as GetParkingCarLockInfoRestResponse, the type that callbacks cast
        // the response to.
        setResponseClazz(GetParkingCarLockInfoRestResponse.class);
    }
}
