/*
 * Lists parking recharge rates for a ListParkingRechargeRatesCommand and reads the reply as
 * ListParkingRechargeRatesRestResponse; nothing is cached and there is no result handling here.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingRechargeRatesCommand;
import com.taltevo.rest.parking.ListParkingRechargeRatesRestResponse;

public class ListParkingRechargeRatesRequest extends RestRequestBase {

    public ListParkingRechargeRatesRequest(Context context, ListParkingRechargeRatesCommand cmd) {
        super(context, cmd);
        setApi("/parking/listParkingRechargeRates");
        setResponseClazz(ListParkingRechargeRatesRestResponse.class);
    }
}
