/*
 * Binds the promotion-config command to the promotion-config path and names the response class
 * that the reply is read as.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryGetLeasePromotionConfigRestResponse;
import com.taltevo.rest.techpark.expansion.GetLeasePromotionConfigCommand;

public class GetLeasePromotionConfigRequest extends RestRequestBase {

    public GetLeasePromotionConfigRequest(Context context, GetLeasePromotionConfigCommand cmd) {
        super(context, cmd);
        setApi("/techpark/entry/getLeasePromotionConfig");
        setResponseClazz(EntryGetLeasePromotionConfigRestResponse.class);
    }
}
