/*
 * Builds the call that lists the processor selections for a button. The command goes to the
 * listButtonProcessorSelections endpoint, and the reply is parsed as
 * ListButtonProcessorSelectionsRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListButtonProcessorSelectionsCommand;
import com.taltevo.rest.flow.ListButtonProcessorSelectionsRestResponse;

public class ListButtonProcessorSelectionsRequest extends RestRequestBase {

    private static final String TAG = ListButtonProcessorSelectionsRequest.class.getSimpleName();

    public ListButtonProcessorSelectionsRequest(Context context, ListButtonProcessorSelectionsCommand cmd) {
        super(context, cmd);
        setApi("/flow/listButtonProcessorSelections");
        setResponseClazz(ListButtonProcessorSelectionsRestResponse.class);
    }
}
