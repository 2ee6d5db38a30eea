package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.plugin.accesscontrol.rest.temporary.UpdateAndQueryQRCmd;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListDoorAccessQRKeyRestResponse;

/**
 * Sets the lift floor of a Lingling key and answers with the user's QR keys.
 */
public class UpdateAndQueryQRResquest extends RestRequestBase {

    public UpdateAndQueryQRResquest(Context context, UpdateAndQueryQRCmd cmd) {
        super(context, cmd);
        setApi("/aclink/updateAndQueryQR");
        setResponseClazz(ListDoorAccessQRKeyRestResponse.class);
    }
}
