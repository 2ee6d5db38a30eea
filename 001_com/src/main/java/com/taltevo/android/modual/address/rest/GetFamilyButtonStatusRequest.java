/*
 * Sends the given command to /ui/user/getFamilyButtonStatus and decodes the reply as
 * UserGetFamilyButtonStatusRestResponse.
 */
package com.taltevo.android.modual.address.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.UserGetFamilyButtonStatusRestResponse;

public class GetFamilyButtonStatusRequest extends RestRequestBase {

    /**
     * The command is typed Object, so its shape is not checked at compile time.
     */
    public GetFamilyButtonStatusRequest(Context context, Object cmd) {
        super(context, cmd);
        setApi("/ui/user/getFamilyButtonStatus");
        setResponseClazz(UserGetFamilyButtonStatusRestResponse.class);
    }
}
