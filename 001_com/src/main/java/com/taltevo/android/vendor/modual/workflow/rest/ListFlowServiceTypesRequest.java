/*
 * Builds the request for the /flow/listFlowServiceTypes endpoint, setting the path and
 * ListFlowServiceTypesRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListFlowServiceTypesRestResponse;

public class ListFlowServiceTypesRequest extends RestRequestBase {

    private static final String TAG = "ListFlowServiceTypesRequest";

    /**
     * The command is typed as Object, so whatever value the caller gives goes to the base
     * constructor as is.
     */
    public ListFlowServiceTypesRequest(Context context, Object command) {
        super(context, command);
        setApi("/flow/listFlowServiceTypes");
        setResponseClazz(ListFlowServiceTypesRestResponse.class);
    }
}
