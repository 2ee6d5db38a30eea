package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetFlowSubjectCommand;
import com.taltevo.rest.flow.GetFlowSubjectRestResponse;

/**
 * Request for the opinion and images entered with one step; the reply is parsed as
 * GetFlowSubjectRestResponse.
 */
public class GetFlowSubjectRequest extends RestRequestBase {

    private static final String TAG = "GetFlowSubjectRequest";

    public GetFlowSubjectRequest(Context context, GetFlowSubjectCommand command) {
        super(context, command);
        setApi("/flow/getSubjectById");
        setResponseClazz(GetFlowSubjectRestResponse.class);
    }
}
