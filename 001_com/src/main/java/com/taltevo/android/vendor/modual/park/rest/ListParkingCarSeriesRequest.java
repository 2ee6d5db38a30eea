/*
 * Binds a ListParkingCarSeriesCommand to the /parking/listParkingCarSeries endpoint through the
 * shared REST request base.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingCarSeriesCommand;
import com.taltevo.rest.parking.ListParkingCarSeriesRestResponse;

public class ListParkingCarSeriesRequest extends RestRequestBase {

    public ListParkingCarSeriesRequest(Context context, ListParkingCarSeriesCommand cmd) {
        super(context, cmd);
        setApi("/parking/listParkingCarSeries");
        // Replies are decoded as ListParkingCarSeriesRestResponse, the type that callbacks cast
        // the response to.
        setResponseClazz(ListParkingCarSeriesRestResponse.class);
    }
}
