/*
 * Binds a GetParkingCardsCommand to the /parking/getParkingCards endpoint through the shared REST
 * request base.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingCardsCommand;
import com.taltevo.rest.parking.GetParkingCardsRestResponse;

public class GetParkingCardsRequest extends RestRequestBase {

    public GetParkingCardsRequest(Context context, GetParkingCardsCommand cmd) {
        super(context, cmd);
        setApi("/parking/getParkingCards");
        // Replies are decoded as GetParkingCardsRestResponse, the type that callbacks cast the
        // response to.
        setResponseClazz(GetParkingCardsRestResponse.class);
    }
}
