/*
 * Binds a LockParkingCarCommand to the /parking/lockParkingCar endpoint through the shared REST
 * request base.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.LockParkingCarCommand;

public class LockParkingCarRequest extends RestRequestBase {

    public LockParkingCarRequest(Context context, LockParkingCarCommand cmd) {
        super(context, cmd);
        setApi("/parking/lockParkingCar");
        // Only the base response type is decoded, so callbacks get no typed payload.
        setResponseClazz(RestResponseBase.class);
    }
}
