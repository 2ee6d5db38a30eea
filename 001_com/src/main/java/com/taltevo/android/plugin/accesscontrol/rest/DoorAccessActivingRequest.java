/*
 * Posts a DoorAccessActivingCommand to /aclink/activing through RestRequestBase; unlike the active
 * call, the answer is parsed into the typed ActivingRestResponse.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.DoorAccessActivingCommand;

public class DoorAccessActivingRequest extends RestRequestBase {

    public DoorAccessActivingRequest(Context context, DoorAccessActivingCommand cmd) {
        super(context, cmd);
        setApi("/aclink/activing");
        setResponseClazz(ActivingRestResponse.class);
    }
}
