/*
 * Builds the request for the /flow/listNextBranches endpoint by handing the command to
 * RestRequestBase, then setting the path and ListNextBranchesRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListNextBranchesCommand;
import com.taltevo.rest.flow.ListNextBranchesRestResponse;

public class ListNextBranchesRequest extends RestRequestBase {

    private static final String TAG = "ListNextBranchesRequest";

    public ListNextBranchesRequest(Context context, ListNextBranchesCommand command) {
        super(context, command);
        setApi("/flow/listNextBranches");
        setResponseClazz(ListNextBranchesRestResponse.class);
    }
}
