/*
 * Posts a CreateDoorVisitorCommand to /aclink/createDoorVistor through RestRequestBase; the answer
 * is parsed as a plain RestResponseBase with no typed payload.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CreateDoorVisitorCommand;

public class CreateDoorVistorRequest extends RestRequestBase {

    public CreateDoorVistorRequest(Context context, CreateDoorVisitorCommand cmd) {
        super(context, cmd);
        setApi("/aclink/createDoorVistor");
        setResponseClazz(RestResponseBase.class);
    }
}
