/*
 * Posts an AclinkSyncTimerCommand to /aclink/syncTimer through RestRequestBase and parses the
 * answer into SyncTimerRestResponse.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.AclinkSyncTimerCommand;
import com.taltevo.rest.aclink.SyncTimerRestResponse;

public class SyncTimerRequest extends RestRequestBase {

    public SyncTimerRequest(Context context, AclinkSyncTimerCommand cmd) {
        super(context, cmd);
        setApi("/aclink/syncTimer");
        setResponseClazz(SyncTimerRestResponse.class);
    }
}
