/*
 * Wraps an UpdateShakeOpenDoorCommand as a REST call to /user/updateShakeOpenDoor. The reply is
 * parsed as the base RestResponseBase class, not a specialised response type.
 */
package com.taltevo.android.vendor.main.fragment.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand;

public class UpdateShakeOpenDoorRequest extends RestRequestBase {

    public UpdateShakeOpenDoorRequest(Context context, UpdateShakeOpenDoorCommand cmd) {
        super(context, cmd);
        setApi("/user/updateShakeOpenDoor");
        setResponseClazz(RestResponseBase.class);
    }
}
