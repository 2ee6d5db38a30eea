/*
 * Gives up the caller's admin role through /bulletin/resignAdminRole; the command goes to the base
 * class and the reply is a plain RestResponseBase.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ResignAdminRoleCommand;

public class ResignAdminRoleRequest extends RestRequestBase {

    public ResignAdminRoleRequest(Context context, ResignAdminRoleCommand cmd) {
        super(context, cmd);
        setApi("/bulletin/resignAdminRole");
        setResponseClazz(RestResponseBase.class);
    }
}
