/*
 * Request that cancels an approval request through its scene command; only the base response type
 * is parsed, so no typed body is read from the reply.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.CancelApprovalRequestBySceneCommand;

public class CancelApprovalRequestBySceneRequest extends RestRequestBase {

    public CancelApprovalRequestBySceneRequest(Context context, CancelApprovalRequestBySceneCommand cmd) {
        super(context, cmd);
        setApi("/approval/cancelApprovalRequestByScene");
        setResponseClazz(RestResponseBase.class);
    }
}
