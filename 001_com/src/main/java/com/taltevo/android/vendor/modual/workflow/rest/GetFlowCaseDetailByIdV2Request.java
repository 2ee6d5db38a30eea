/*
 * Builds the request for the /flow/getFlowCaseDetailByIdV2 endpoint by handing the command to
 * RestRequestBase, then setting the path and GetFlowCaseDetailByIdV2RestResponse as the response
 * class.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2Command;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2RestResponse;

public class GetFlowCaseDetailByIdV2Request extends RestRequestBase {

    private static final String TAG = "GetFlowCaseDetailByIdV2Request";

    public GetFlowCaseDetailByIdV2Request(Context context, GetFlowCaseDetailByIdV2Command command) {
        // The superclass constructor runs first, as Java requires, so the path and response class
        // are set on an already constructed request.
        super(context, command);
        setApi("/flow/getFlowCaseDetailByIdV2");
        setResponseClazz(GetFlowCaseDetailByIdV2RestResponse.class);
    }
}
