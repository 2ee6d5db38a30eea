/*
 * Builds the call that fires a workflow button on a case. The FlowFireButtonCommand is sent to the
 * fireButton endpoint, and the reply is parsed as FireButtonRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.FireButtonRestResponse;
import com.taltevo.rest.flow.FlowFireButtonCommand;

public class FireButtonRequest extends RestRequestBase {

    private static final String TAG = FireButtonRequest.class.getSimpleName();

    public FireButtonRequest(Context context, FlowFireButtonCommand cmd) {
        super(context, cmd);
        setApi("/flow/fireButton");
        setResponseClazz(FireButtonRestResponse.class);
    }
}
