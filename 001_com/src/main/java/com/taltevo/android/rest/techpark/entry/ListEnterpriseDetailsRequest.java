/*
 * Lists enterprise details for a ListEnterpriseDetailCommand and reads the reply as
 * EntryListEnterpriseDetailsRestResponse. The endpoint path is the singular listEnterpriseDetail,
 * unlike the class name.
 */
package com.taltevo.android.rest.techpark.entry;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryListEnterpriseDetailsRestResponse;
import com.taltevo.rest.techpark.expansion.ListEnterpriseDetailCommand;

public class ListEnterpriseDetailsRequest extends RestRequestBase {

    public ListEnterpriseDetailsRequest(Context context, ListEnterpriseDetailCommand cmd) {
        super(context, cmd);
        setApi("/techpark/entry/listEnterpriseDetail");
        setResponseClazz(EntryListEnterpriseDetailsRestResponse.class);
    }
}
