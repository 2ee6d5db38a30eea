/*
 * Binds the entry status command to the status-update path. The reply is read only as the plain
 * base response, with no payload type of its own.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.UpdateApplyEntryStatusCommand;

public class UpdateApplyEntryStatusRequest extends RestRequestBase {

    public UpdateApplyEntryStatusRequest(Context context, UpdateApplyEntryStatusCommand cmd) {
        super(context, cmd);
        setApi("/techpark/entry/updateApplyEntryStatus");
        setResponseClazz(RestResponseBase.class);
    }
}
