/*
 * Binds the enterprise entry application command to the entry-apply path and names the response
 * class for the reply.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;
import com.taltevo.rest.techpark.expansion.EntryApplyEntryRestResponse;

public class ApplyEntryRequest extends RestRequestBase {

    public ApplyEntryRequest(Context context, EnterpriseApplyEntryCommand cmd) {
        super(context, cmd);
        setApi("/techpark/entry/enterpriseApplyEntry");
        setResponseClazz(EntryApplyEntryRestResponse.class);
    }
}
