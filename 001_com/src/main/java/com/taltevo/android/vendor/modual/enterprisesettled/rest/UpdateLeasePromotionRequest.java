/*
 * Binds the update-promotion command to the promotion update path and gives the response class
 * that the reply is read as.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.expansion.EntryUpdateLeasePromotionRestResponse;
import com.taltevo.rest.techpark.expansion.UpdateLeasePromotionCommand;

public class UpdateLeasePromotionRequest extends RestRequestBase {

    public UpdateLeasePromotionRequest(Context context, UpdateLeasePromotionCommand cmd) {
        super(context, cmd);
        setApi("/techpark/entry/updateLeasePromotion");
        setResponseClazz(EntryUpdateLeasePromotionRestResponse.class);
    }
}
