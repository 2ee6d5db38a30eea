/*
 * Binds the lease-issuer check command to the issuer-check path and gives the response class that
 * the reply is read as.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.CheckIsLeaseIssuerCommand;
import com.taltevo.rest.techpark.expansion.EntryCheckIsLeaseIssuerRestResponse;

public class CheckIsLeaseIssuerRequest extends RestRequestBase {

    public CheckIsLeaseIssuerRequest(Context context, CheckIsLeaseIssuerCommand cmd) {
        super(context, cmd);
        setApi("/techpark/entry/checkIsLeaseIssuer");
        setResponseClazz(EntryCheckIsLeaseIssuerRestResponse.class);
    }
}
