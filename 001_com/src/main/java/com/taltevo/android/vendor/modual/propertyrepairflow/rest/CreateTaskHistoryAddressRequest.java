/*
 * Wraps a CreateTaskHistoryAddressCommand as a call to /pmtask/createTaskHistoryAddress; the reply
 * is parsed as a bare RestResponseBase, so no typed payload comes back.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pmtask.CreateTaskHistoryAddressCommand;

public class CreateTaskHistoryAddressRequest extends RestRequestBase {

    public CreateTaskHistoryAddressRequest(Context context, CreateTaskHistoryAddressCommand cmd) {
        super(context, cmd);
        setApi("/pmtask/createTaskHistoryAddress");
        setResponseClazz(RestResponseBase.class);
    }
}
