/*
 * Wraps a ListActiveGeneralApprovalCommand as a call to
 * /general_approval/listActiveGeneralApproval. RestRequestBase sends it and parses the reply into
 * ListActiveGeneralApprovalRestResponse for the caller's callback.
 */
package com.taltevo.android.vendor.modual.approval.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.general_approval.ListActiveGeneralApprovalCommand;
import com.taltevo.rest.general_approval.ListActiveGeneralApprovalRestResponse;

public class ListActiveGeneralApprovalRequest extends RestRequestBase {

    public ListActiveGeneralApprovalRequest(Context context, ListActiveGeneralApprovalCommand cmd) {
        super(context, cmd);
        setApi("/general_approval/listActiveGeneralApproval");
        setResponseClazz(ListActiveGeneralApprovalRestResponse.class);
    }
}
