/*
 * Sends a CloseTaskCommand to /pmtask/closeTask and reads the reply as a plain RestResponseBase,
 * with no typed payload.
 */
package com.taltevo.android.plugin.propertyrepair.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pmtask.CloseTaskCommand;

public class CloseTaskRequest extends RestRequestBase {

    public CloseTaskRequest(Context context, CloseTaskCommand cmd) {
        super(context, cmd);
        setApi("/pmtask/closeTask");
        setResponseClazz(RestResponseBase.class);
    }
}
