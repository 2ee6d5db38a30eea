/*
 * Binds the entry-application list command to its path. The reply is read into the response class
 * kept in this package.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.ListEnterpriseApplyEntryCommand;

public class ListEnterpriseApplyEntryRequest extends RestRequestBase {

    public ListEnterpriseApplyEntryRequest(Context context, ListEnterpriseApplyEntryCommand cmd) {
        super(context, cmd);
        setApi("/techpark/entry/listEnterpriseApplyEntry");
        setResponseClazz(ListEnterpriseApplyEntryRestResponse.class);
    }
}
