/*
 * Wraps an AddRentalBillItemCommand as a request to the /rental/addRentalItemBill endpoint, with
 * the reply to be read as an AddRentalItemBillRestResponse.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommand;
import com.taltevo.rest.rentalv2.AddRentalItemBillRestResponse;

public class AddRentalItemBillRequest extends RestRequestBase {
	
	public AddRentalItemBillRequest(Context context,  AddRentalBillItemCommand request) {
		super(context, request);
        setApi("/rental/addRentalItemBill");
        setResponseClazz(AddRentalItemBillRestResponse.class);
    }
	
}
