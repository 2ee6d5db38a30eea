/*
 * Builds the call that posts an evaluation. The FlowPostEvaluateCommand goes to the postEvaluate
 * endpoint, and the reply is parsed as the base RestResponseBase.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowPostEvaluateCommand;

public class PostEvaluateRequest extends RestRequestBase {

    private static final String TAG = PostEvaluateRequest.class.getSimpleName();

    public PostEvaluateRequest(Context context, FlowPostEvaluateCommand cmd) {
        super(context, cmd);
        setApi("/flow/postEvaluate");
        setResponseClazz(RestResponseBase.class);
    }
}
