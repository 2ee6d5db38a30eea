/*
 * Builds the call for a case's evaluation info. It uses the detail-by-id command type as its body,
 * sends it to getEvaluateInfo and parses the reply as GetEvaluateInfoRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetEvaluateInfoRestResponse;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdCommand;

public class GetEvaluateInfoRequest extends RestRequestBase {

    private static final String TAG = GetEvaluateInfoRequest.class.getSimpleName();

    public GetEvaluateInfoRequest(Context context, GetFlowCaseDetailByIdCommand cmd) {
        super(context, cmd);
        setApi("/flow/getEvaluateInfo");
        setResponseClazz(GetEvaluateInfoRestResponse.class);
    }
}
