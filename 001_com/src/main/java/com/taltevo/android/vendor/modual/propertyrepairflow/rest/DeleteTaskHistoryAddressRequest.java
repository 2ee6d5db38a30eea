/*
 * Wraps a DeleteTaskHistoryAddressCommand as a call to /pmtask/deleteTaskHistoryAddress; the reply
 * is parsed as a bare RestResponseBase, so no typed payload comes back.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pmtask.DeleteTaskHistoryAddressCommand;

public class DeleteTaskHistoryAddressRequest extends RestRequestBase {

    public DeleteTaskHistoryAddressRequest(Context context, DeleteTaskHistoryAddressCommand cmd) {
        super(context, cmd);
        setApi("/pmtask/deleteTaskHistoryAddress");
        setResponseClazz(RestResponseBase.class);
    }
}
