/*
 * Posts a ListDoorAuthCommand to /aclink/listAuthHistory through RestRequestBase and parses the
 * answer into ListAuthHistoryRestResponse.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListAuthHistoryRestResponse;
import com.taltevo.rest.aclink.ListDoorAuthCommand;

public class ListAuthHistoryRequest extends RestRequestBase {

    public ListAuthHistoryRequest(Context context, ListDoorAuthCommand cmd) {
        super(context, cmd);
        setApi("/aclink/listAuthHistory");
        setResponseClazz(ListAuthHistoryRestResponse.class);
    }
}
