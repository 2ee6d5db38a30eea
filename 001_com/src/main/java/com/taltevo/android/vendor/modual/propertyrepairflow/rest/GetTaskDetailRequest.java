/*
 * Wraps a GetTaskDetailCommand as a call to /pmtask/getTaskDetail and parses the reply as
 * GetTaskDetailRestResponse.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.GetTaskDetailCommand;
import com.taltevo.rest.pmtask.GetTaskDetailRestResponse;

public class GetTaskDetailRequest extends RestRequestBase {

    public GetTaskDetailRequest(Context context, GetTaskDetailCommand cmd) {
        super(context, cmd);
        setApi("/pmtask/getTaskDetail");
        setResponseClazz(GetTaskDetailRestResponse.class);
    }
}
