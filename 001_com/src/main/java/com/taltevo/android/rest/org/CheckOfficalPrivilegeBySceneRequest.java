/*
 * Checks the caller's official privilege for a scene through /org/checkOfficalPrivilegeByScene,
 * handing the command to the base class and reading the reply as
 * CheckOfficalPrivilegeBySceneRestResponse.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneCommand;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneRestResponse;

public class CheckOfficalPrivilegeBySceneRequest extends RestRequestBase {

    public CheckOfficalPrivilegeBySceneRequest(Context context, CheckOfficalPrivilegeBySceneCommand cmd) {
        super(context, cmd);
        setApi("/org/checkOfficalPrivilegeByScene");
        setResponseClazz(CheckOfficalPrivilegeBySceneRestResponse.class);
    }
}
