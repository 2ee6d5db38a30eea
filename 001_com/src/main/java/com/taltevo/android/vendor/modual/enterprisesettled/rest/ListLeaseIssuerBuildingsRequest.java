/*
 * Binds the lease-issuer buildings command to its path and names the class that the reply is read
 * as.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryListLeaseIssuerBuildingsRestResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseIssuerBuildingsCommand;

public class ListLeaseIssuerBuildingsRequest extends RestRequestBase {

    public ListLeaseIssuerBuildingsRequest(Context context, ListLeaseIssuerBuildingsCommand cmd) {
        super(context, cmd);
        setApi("/techpark/entry/listLeaseIssuerBuildings");
        setResponseClazz(EntryListLeaseIssuerBuildingsRestResponse.class);
    }
}
