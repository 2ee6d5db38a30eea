/*
 * Sends a ListBuildingCommand to /admin/org/listPmBuildings and parses the reply as
 * ListBuildingsRestResponse, both types taken from the community package.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.ListBuildingCommand;
import com.taltevo.rest.community.ListBuildingsRestResponse;

public class ListPmBuildingRequest extends RestRequestBase {

    public ListPmBuildingRequest(Context context, ListBuildingCommand cmd) {
        super(context, cmd);
        setApi("/admin/org/listPmBuildings");
        setResponseClazz(ListBuildingsRestResponse.class);
    }
}
