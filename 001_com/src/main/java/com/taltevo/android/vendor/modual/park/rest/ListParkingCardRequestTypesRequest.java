/*
 * Binds a ListParkingCardRequestTypesCommand to the /parking/listParkingCardRequestTypes endpoint
 * through the shared REST request base.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingCardRequestTypesCommand;
import com.taltevo.rest.parking.ListParkingCardRequestTypesRestResponse;

public class ListParkingCardRequestTypesRequest extends RestRequestBase {

    public ListParkingCardRequestTypesRequest(Context context, ListParkingCardRequestTypesCommand cmd) {
        super(context, cmd);
        setApi("/parking/listParkingCardRequestTypes");
        // Replies are decoded as ListParkingCardRequestTypesRestResponse, the type that callbacks
        // cast the response to.
        setResponseClazz(ListParkingCardRequestTypesRestResponse.class);
    }
}
