/*
 * Builds the request for the /flow/searchFlowOperateLogs endpoint by handing the command to
 * RestRequestBase, then setting the path and SearchFlowOperateLogsRestResponse as the response
 * class, so the reply is handled with that type.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.SearchFlowOperateLogsCommand;
import com.taltevo.rest.flow.SearchFlowOperateLogsRestResponse;

public class SearchFlowOperateLogsRequest extends RestRequestBase {

    private static final String TAG = "SearchFlowOperateLogsRequest";

    public SearchFlowOperateLogsRequest(Context context, SearchFlowOperateLogsCommand command) {
        super(context, command);
        setApi("/flow/searchFlowOperateLogs");
        setResponseClazz(SearchFlowOperateLogsRestResponse.class);
    }
}
