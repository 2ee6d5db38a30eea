/*
 * Posts a DeleteDoorAuthCommand to /aclink/deleteDoorAuth through RestRequestBase and parses the
 * answer as a plain RestResponseBase with no typed payload.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DeleteDoorAuthCommand;

public class DeleteDoorAuthRequest extends RestRequestBase {

    public DeleteDoorAuthRequest(Context context, DeleteDoorAuthCommand cmd) {
        super(context, cmd);
        setApi("/aclink/deleteDoorAuth");
        setResponseClazz(RestResponseBase.class);
    }
}
