/*
 * Sends a DeleteBroadcastByTokenCommand to /group/deleteBroadcastByToken; the response is parsed
 * as the bare RestResponseBase, so callers get a status and no payload.
 */
package com.taltevo.android.group.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

public class DeleteBroadcastByTokenRequest extends RestRequestBase {

    public DeleteBroadcastByTokenRequest(Context context, DeleteBroadcastByTokenCommand cmd) {
        super(context, cmd);
        setApi("/group/deleteBroadcastByToken");
        setResponseClazz(RestResponseBase.class);
    }
}
