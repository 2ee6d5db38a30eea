/*
 * Request that searches apartments by keyword; it posts the prop-apartment command to the pm path
 * while reading the reply as the address package's ListApartmentsByKeywordRestResponse.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.ListApartmentsByKeywordRestResponse;
import com.taltevo.rest.address.ListPropApartmentsByKeywordCommand;

public class ListApartmentsByKeywordRequest extends RestRequestBase {

    public ListApartmentsByKeywordRequest(Context context, ListPropApartmentsByKeywordCommand cmd) {
        super(context, cmd);
        setApi("/pm/listPropApartmentsByKeyword");
        setResponseClazz(ListApartmentsByKeywordRestResponse.class);
    }
}
