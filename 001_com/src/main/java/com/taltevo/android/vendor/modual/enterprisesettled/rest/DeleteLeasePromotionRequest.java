/*
 * Binds the delete-promotion command to its path. The reply is read only as the plain base
 * response, with no payload type of its own.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.DeleteLeasePromotionCommand;

public class DeleteLeasePromotionRequest extends RestRequestBase {

    public DeleteLeasePromotionRequest(Context context, DeleteLeasePromotionCommand cmd) {
        super(context, cmd);
        setApi("/techpark/entry/deleteLeasePromotion");
        setResponseClazz(RestResponseBase.class);
    }
}
