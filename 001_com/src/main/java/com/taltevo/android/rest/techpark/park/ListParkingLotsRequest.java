/*
 * Lists parking lots for a ListParkingLotsCommand and reads the reply as
 * ListParkingLotsRestResponse. The class adds nothing beyond choosing the endpoint and the reply
 * type.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingLotsCommand;
import com.taltevo.rest.parking.ListParkingLotsRestResponse;

public class ListParkingLotsRequest extends RestRequestBase {

    public ListParkingLotsRequest(Context context, ListParkingLotsCommand cmd) {
        super(context, cmd);
        setApi("/parking/listParkingLots");
        setResponseClazz(ListParkingLotsRestResponse.class);
    }
}
