/*
 * Takes the admin role away from a member through /group/revokeAdminRole, reading the reply as a
 * plain RestResponseBase.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RevokeAdminRoleCommand;

public class RevokeAdminRoleRequest extends RestRequestBase {

    public RevokeAdminRoleRequest(Context context, RevokeAdminRoleCommand cmd) {
        super(context, cmd);
        setApi("/group/revokeAdminRole");
        setResponseClazz(RestResponseBase.class);
    }
}
