/*
 * Wraps a GetRentalBillPayInfoCommand as a request to the /rental/getRentalBillPayInfo endpoint,
 * with the reply to be read as a GetRentalBillPayInfoRestResponse.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoRestResponse;

public class GetRentalBillPayInfoRequest extends RestRequestBase {
	
	public GetRentalBillPayInfoRequest(Context context,  GetRentalBillPayInfoCommand request) {
		super(context, request);
        setApi("/rental/getRentalBillPayInfo");
        setResponseClazz(GetRentalBillPayInfoRestResponse.class);
    }
	
}
