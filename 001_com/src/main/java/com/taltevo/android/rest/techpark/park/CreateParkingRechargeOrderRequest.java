/*
 * Sends a CreateParkingRechargeOrderCommand to /parking/createParkingRechargeOrder and parses the
 * reply as a CreateParkingRechargeOrderRestResponse. Everything else comes from RestRequestBase.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.CreateParkingRechargeOrderCommand;
import com.taltevo.rest.parking.CreateParkingRechargeOrderRestResponse;

public class CreateParkingRechargeOrderRequest extends RestRequestBase {

    public CreateParkingRechargeOrderRequest(Context context, CreateParkingRechargeOrderCommand cmd) {
        super(context, cmd);

        setApi("/parking/createParkingRechargeOrder");

        setResponseClazz(CreateParkingRechargeOrderRestResponse.class);
    }
}
