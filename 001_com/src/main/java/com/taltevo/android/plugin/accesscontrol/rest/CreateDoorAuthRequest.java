/*
 * Posts a CreateDoorAuthCommand to /aclink/createDoorAuth through RestRequestBase and parses the
 * answer as a plain RestResponseBase with no typed payload.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CreateDoorAuthCommand;

public class CreateDoorAuthRequest extends RestRequestBase {

    public CreateDoorAuthRequest(Context context, CreateDoorAuthCommand cmd) {
        super(context, cmd);
        setApi("/aclink/createDoorAuth");
        setResponseClazz(RestResponseBase.class);
    }
}
