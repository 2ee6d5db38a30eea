/*
 * Asks /bulletin/getAdminRoleStatus for the caller's admin role status and reads the reply as a
 * LongRestResponse, so the status comes back as a number.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.LongRestResponse;
import com.taltevo.rest.group.GetAdminRoleStatusCommand;

public class GetAdminRoleStatusRequest extends RestRequestBase {

    public GetAdminRoleStatusRequest(Context context, GetAdminRoleStatusCommand cmd) {
        super(context, cmd);
        setApi("/bulletin/getAdminRoleStatus");
        setResponseClazz(LongRestResponse.class);
    }
}
