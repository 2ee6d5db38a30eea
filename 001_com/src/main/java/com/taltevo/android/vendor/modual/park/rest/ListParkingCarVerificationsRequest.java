/*
 * Binds a ListParkingCarVerificationsCommand to the /parking/listParkingCarVerifications endpoint
 * through the shared REST request base.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingCarVerificationsCommand;
import com.taltevo.rest.parking.ListParkingCarVerificationsRestResponse;

public class ListParkingCarVerificationsRequest extends RestRequestBase {

    public ListParkingCarVerificationsRequest(Context context, ListParkingCarVerificationsCommand cmd) {
        super(context, cmd);
        setApi("/parking/listParkingCarVerifications");
        // Replies are decoded as ListParkingCarVerificationsRestResponse, the type the vehicle
        // list handler casts its list reply to.
        setResponseClazz(ListParkingCarVerificationsRestResponse.class);
    }
}
