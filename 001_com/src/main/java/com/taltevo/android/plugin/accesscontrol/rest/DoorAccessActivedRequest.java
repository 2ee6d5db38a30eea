/*
 * Posts a DoorAccessActivedCommand to /aclink/active through RestRequestBase and parses the answer
 * as a plain RestResponseBase with no typed payload.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAccessActivedCommand;

public class DoorAccessActivedRequest extends RestRequestBase {

    public DoorAccessActivedRequest(Context context, DoorAccessActivedCommand cmd) {
        super(context, cmd);
        setApi("/aclink/active");
        setResponseClazz(RestResponseBase.class);
    }
}
