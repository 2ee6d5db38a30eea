/*
 * Lists the parking card requests matching a ListParkingCardRequestsCommand and reads the reply as
 * ListParkingCardRequestsRestResponse; the class only configures RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingCardRequestsCommand;
import com.taltevo.rest.parking.ListParkingCardRequestsRestResponse;

public class ListParkingCardRequestsRequest extends RestRequestBase {

    public ListParkingCardRequestsRequest(Context context, ListParkingCardRequestsCommand cmd) {
        super(context, cmd);
        setApi("/parking/listParkingCardRequests");
        setResponseClazz(ListParkingCardRequestsRestResponse.class);
    }
}
