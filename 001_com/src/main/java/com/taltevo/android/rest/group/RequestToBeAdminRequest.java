/*
 * Asks for the admin role through /bulletin/requestAdminRole; the command goes to the base class
 * and the reply is a plain RestResponseBase.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RequestAdminRoleCommand;

public class RequestToBeAdminRequest extends RestRequestBase {

    public RequestToBeAdminRequest(Context context, RequestAdminRoleCommand cmd) {
        super(context, cmd);
        setApi("/bulletin/requestAdminRole");
        setResponseClazz(RestResponseBase.class);
    }
}
