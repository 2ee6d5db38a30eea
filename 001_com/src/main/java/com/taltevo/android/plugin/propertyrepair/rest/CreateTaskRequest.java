/*
 * Sends a CreateTaskCommand to /pmtask/createTask and reads the reply as a plain RestResponseBase,
 * with no typed payload.
 */
package com.taltevo.android.plugin.propertyrepair.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pmtask.CreateTaskCommand;

public class CreateTaskRequest extends RestRequestBase {

    public CreateTaskRequest(Context context, CreateTaskCommand cmd) {
        super(context, cmd);
        setApi("/pmtask/createTask");
        setResponseClazz(RestResponseBase.class);
    }
}
