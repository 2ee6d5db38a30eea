/*
 * Binds the create-promotion command to the lease-promotion create path and names the class the
 * reply is read as.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.CreateLeasePromotionCommand;
import com.taltevo.rest.techpark.expansion.EntryCreateLeasePromotionRestResponse;

public class CreateLeasePromotionRequest extends RestRequestBase {

    public CreateLeasePromotionRequest(Context context, CreateLeasePromotionCommand cmd) {
        super(context, cmd);
        setApi("/techpark/entry/createLeasePromotion");
        setResponseClazz(EntryCreateLeasePromotionRestResponse.class);
    }
}
