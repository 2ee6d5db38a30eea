/*
 * Calls /aclink/listDoorAccessQRKey with no command object and parses the answer into
 * ListDoorAccessQRKeyRestResponse.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListDoorAccessQRKeyRestResponse;

public class ListDoorAccessQRKeyRequest extends RestRequestBase {

    public ListDoorAccessQRKeyRequest(Context context) {
        super(context);
        setApi("/aclink/listDoorAccessQRKey");
        setResponseClazz(ListDoorAccessQRKeyRestResponse.class);
    }
}
