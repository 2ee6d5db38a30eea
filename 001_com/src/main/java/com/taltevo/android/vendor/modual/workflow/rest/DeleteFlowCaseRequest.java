/*
 * Builds the call that deletes a flow case. The command is sent to the deleteFlowCase endpoint,
 * and the reply is parsed as the base RestResponseBase type.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.DeleteFlowCaseCommand;

public class DeleteFlowCaseRequest extends RestRequestBase {

    private static final String TAG = DeleteFlowCaseRequest.class.getSimpleName();

    public DeleteFlowCaseRequest(Context context, DeleteFlowCaseCommand cmd) {
        super(context, cmd);
        setApi("/flow/deleteFlowCase");
        setResponseClazz(RestResponseBase.class);
    }
}
