/*
 * Binds a ListParkingRechargeOrdersCommand to the /parking/listParkingRechargeOrders endpoint
 * through the shared REST request base.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingRechargeOrdersCommand;
import com.taltevo.rest.parking.ListParkingRechargeOrdersRestResponse;

public class ListParkingRechargeOrdersRequest extends RestRequestBase {

    public ListParkingRechargeOrdersRequest(Context context, ListParkingRechargeOrdersCommand cmd) {
        super(context, cmd);
        setApi("/parking/listParkingRechargeOrders");
        // Replies are decoded as ListParkingRechargeOrdersRestResponse, which
        // RechargeRecordActivity casts its reply to.
        setResponseClazz(ListParkingRechargeOrdersRestResponse.class);
    }
}
