/*
 * Builds the request for the /flow/getFlowCaseTrack endpoint by handing the command to
 * RestRequestBase, then setting the path and GetFlowCaseTrackRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetFlowCaseTrackCommand;
import com.taltevo.rest.flow.GetFlowCaseTrackRestResponse;

public class GetFlowCaseTrackRequest extends RestRequestBase {

    private static final String TAG = "GetFlowCaseTrackRequest";

    public GetFlowCaseTrackRequest(Context context, GetFlowCaseTrackCommand command) {
        super(context, command);
        setApi("/flow/getFlowCaseTrack");
        setResponseClazz(GetFlowCaseTrackRestResponse.class);
    }
}
