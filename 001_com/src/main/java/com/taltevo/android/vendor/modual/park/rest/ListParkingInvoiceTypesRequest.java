/*
 * Binds a ListParkingInvoiceTypesCommand to the /parking/listParkingInvoiceTypes endpoint through
 * the shared REST request base.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingInvoiceTypesCommand;
import com.taltevo.rest.parking.ListParkingInvoiceTypesRestResponse;

public class ListParkingInvoiceTypesRequest extends RestRequestBase {

    public ListParkingInvoiceTypesRequest(Context context, ListParkingInvoiceTypesCommand cmd) {
        super(context, cmd);
        setApi("/parking/listParkingInvoiceTypes");
        // Replies are decoded as ListParkingInvoiceTypesRestResponse, the type that callbacks cast
        // the response to.
        setResponseClazz(ListParkingInvoiceTypesRestResponse.class);
    }
}
