/*
 * Lists buildings for rent from a ListBuildingForRentCommand, sent to listBuildingForRent, and
 * reads the reply as EntryListForRentsRestResponse with no further handling.
 */
package com.taltevo.android.rest.techpark.entry;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryListForRentsRestResponse;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentCommand;

public class ListForRentsRequest extends RestRequestBase {

    public ListForRentsRequest(Context context, ListBuildingForRentCommand cmd) {
        super(context, cmd);
        setApi("/techpark/entry/listBuildingForRent");
        setResponseClazz(EntryListForRentsRestResponse.class);
    }
}
