/*
 * Sends the given command to /ui/user/listAuthForms and decodes the reply as
 * UserListAuthFormsRestResponse.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserListAuthFormsRestResponse;

public class ListAuthFormsRequest extends RestRequestBase {

    /**
     * The command is typed Object, so any body compiles.
     */
    public ListAuthFormsRequest(Context context, Object cmd) {
        super(context, cmd);
        setApi("/ui/user/listAuthForms");
        setResponseClazz(UserListAuthFormsRestResponse.class);
    }
}
