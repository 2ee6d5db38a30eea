/*
 * Cancels a group request through /group/cancelGroupRequest; the command goes to the base class
 * and the reply is read as a plain RestResponseBase.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.CancelGroupRequestCommand;

public class CancelGroupRequest extends RestRequestBase {

    public CancelGroupRequest(Context context, CancelGroupRequestCommand cmd) {
        super(context, cmd);
        setApi("/group/cancelGroupRequest");
        setResponseClazz(RestResponseBase.class);
    }
}
