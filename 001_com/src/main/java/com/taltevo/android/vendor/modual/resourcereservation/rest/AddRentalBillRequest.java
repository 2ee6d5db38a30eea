/*
 * Sends an AddRentalBillCommand to the add-rental-bill API path. The response class set here
 * decides that the reply is read as an AddRentalBillRestResponse.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.AddRentalBillCommand;
import com.taltevo.rest.rentalv2.AddRentalBillRestResponse;

public class AddRentalBillRequest extends RestRequestBase {

    public AddRentalBillRequest(Context context, AddRentalBillCommand cmd) {
        super(context, cmd);
        setApi("/rental/addRentalBill");
        setResponseClazz(AddRentalBillRestResponse.class);
    }
}
