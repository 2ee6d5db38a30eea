/*
 * Request that lists apartments by building name from the given command; the reply is parsed as
 * ListApartmentsByBuildingNameRestResponse, and no further handling happens here.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListApartmentByBuildingNameCommand;
import com.taltevo.rest.address.ListApartmentsByBuildingNameRestResponse;

public class ListApartmentsByBuildingNameRequest extends RestRequestBase {

    public ListApartmentsByBuildingNameRequest(Context context, ListApartmentByBuildingNameCommand cmd) {
        super(context, cmd);
        setApi("/address/listApartmentsByBuildingName");
        setResponseClazz(ListApartmentsByBuildingNameRestResponse.class);
    }
}
