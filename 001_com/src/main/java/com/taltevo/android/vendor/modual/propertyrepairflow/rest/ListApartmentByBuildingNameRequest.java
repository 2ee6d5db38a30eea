/*
 * Wraps a ListApartmentByBuildingNameCommand as a call to
 * /address/listCommunityApartmentsByBuildingName, whose path differs from the class name, and
 * parses the reply as ListCommunityApartmentsByBuildingNameRestResponse.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListApartmentByBuildingNameCommand;
import com.taltevo.rest.address.ListCommunityApartmentsByBuildingNameRestResponse;

public class ListApartmentByBuildingNameRequest extends RestRequestBase {

    public ListApartmentByBuildingNameRequest(Context context, ListApartmentByBuildingNameCommand cmd) {
        super(context, cmd);
        setApi("/address/listCommunityApartmentsByBuildingName");
        setResponseClazz(ListCommunityApartmentsByBuildingNameRestResponse.class);
    }
}
