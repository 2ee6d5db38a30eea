/*
 * Asks for the parking temp fee with a GetParkingTempFeeCommand and reads the reply as
 * GetParkingTempFeeRestResponse; RestRequestBase does the sending and result handling.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingTempFeeCommand;
import com.taltevo.rest.parking.GetParkingTempFeeRestResponse;

public class GetParkingTempFeeRequest extends RestRequestBase {

    public GetParkingTempFeeRequest(Context context, GetParkingTempFeeCommand cmd) {
        super(context, cmd);
        setApi("/parking/getParkingTempFee");
        setResponseClazz(GetParkingTempFeeRestResponse.class);
    }
}
