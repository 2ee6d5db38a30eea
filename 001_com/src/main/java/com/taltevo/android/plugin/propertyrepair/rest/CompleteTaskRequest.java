/*
 * Sends a CompleteTaskCommand to /pmtask/completeTask and reads the reply as a plain
 * RestResponseBase, with no typed payload of its own.
 */
package com.taltevo.android.plugin.propertyrepair.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pmtask.CompleteTaskCommand;

public class CompleteTaskRequest extends RestRequestBase {

    public CompleteTaskRequest(Context context, CompleteTaskCommand cmd) {
        super(context, cmd);
        setApi("/pmtask/completeTask");
        setResponseClazz(RestResponseBase.class);
    }
}
