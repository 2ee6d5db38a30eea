/*
 * Posts a GetDoorAccessByHardwareIdCommand to /aclink/getDoorAccessByHardwareId through
 * RestRequestBase and parses the answer into GetDoorAccessByHardwareIdRestResponse, the typed
 * response for a lookup by hardware id.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.GetDoorAccessByHardwareIdCommand;
import com.taltevo.rest.aclink.GetDoorAccessByHardwareIdRestResponse;

public class GetDoorAccessByHardwareIdRequest extends RestRequestBase {

    public GetDoorAccessByHardwareIdRequest(Context context, GetDoorAccessByHardwareIdCommand cmd) {
        super(context, cmd);
        setApi("/aclink/getDoorAccessByHardwareId");
        setResponseClazz(GetDoorAccessByHardwareIdRestResponse.class);
    }
}
