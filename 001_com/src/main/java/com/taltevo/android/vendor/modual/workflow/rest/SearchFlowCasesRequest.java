package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.SearchFlowCasesCommand;
import com.taltevo.rest.flow.SearchFlowCasesRestResponse;

/**
 * Request for one page of flow cases of a search type; the reply is parsed as
 * SearchFlowCasesRestResponse.
 */
public class SearchFlowCasesRequest extends RestRequestBase {

    private static final String TAG = "SearchFlowCasesRequest";

    public SearchFlowCasesRequest(Context context, SearchFlowCasesCommand command) {
        super(context, command);
        setApi("/flow/searchFlowCases");
        setResponseClazz(SearchFlowCasesRestResponse.class);
    }
}
