/*
 * Request that searches buildings by keyword through the address path, reading the reply as
 * ListBuildingsByKeywordRestResponse; the command is forwarded to the base class as given.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListBuildingByKeywordCommand;
import com.taltevo.rest.address.ListBuildingsByKeywordRestResponse;

public class ListBuildingsByKeywordRequest extends RestRequestBase {

    public ListBuildingsByKeywordRequest(Context context, ListBuildingByKeywordCommand cmd) {
        super(context, cmd);
        setApi("/address/listBuildingsByKeyword");
        setResponseClazz(ListBuildingsByKeywordRestResponse.class);
    }
}
