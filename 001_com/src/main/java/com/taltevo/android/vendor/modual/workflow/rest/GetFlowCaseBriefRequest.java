/*
 * Builds the request for the /flow/getFlowCaseBrief endpoint by handing the command to
 * RestRequestBase, then setting the path and GetFlowCaseBriefRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetFlowCaseBriefCommand;
import com.taltevo.rest.flow.GetFlowCaseBriefRestResponse;

public class GetFlowCaseBriefRequest extends RestRequestBase {

    private static final String TAG = "GetFlowCaseBriefRequest";

    public GetFlowCaseBriefRequest(Context context, GetFlowCaseBriefCommand command) {
        super(context, command);
        setApi("/flow/getFlowCaseBrief");
        setResponseClazz(GetFlowCaseBriefRestResponse.class);
    }
}
