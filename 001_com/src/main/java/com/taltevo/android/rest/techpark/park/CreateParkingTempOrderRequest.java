/*
 * Sends a CreateParkingTempOrderCommand to /parking/createParkingTempOrder and parses the reply
 * with the same CreateParkingRechargeOrderRestResponse class that the recharge-order request uses.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.CreateParkingRechargeOrderRestResponse;
import com.taltevo.rest.parking.CreateParkingTempOrderCommand;

public class CreateParkingTempOrderRequest extends RestRequestBase {

	public CreateParkingTempOrderRequest(Context context, CreateParkingTempOrderCommand cmd) {
		super(context, cmd);

		setApi("/parking/createParkingTempOrder");

		setResponseClazz(CreateParkingRechargeOrderRestResponse.class);
	}

}
