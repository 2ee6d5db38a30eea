/*
 * Submits a parking card request from a RequestParkingCardCommand and reads the reply as
 * RequestParkingCardRestResponse; no caching or other result handling happens here.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.RequestParkingCardCommand;
import com.taltevo.rest.parking.RequestParkingCardRestResponse;

public class RequestParkingCardRequest extends RestRequestBase {

    public RequestParkingCardRequest(Context context, RequestParkingCardCommand cmd) {
        super(context, cmd);
        setApi("/parking/requestParkingCard");
        setResponseClazz(RequestParkingCardRestResponse.class);
    }
}
