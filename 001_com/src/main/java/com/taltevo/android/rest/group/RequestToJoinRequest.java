/*
 * Asks to join a group through /group/requestToJoinGroup; it takes the same command type as the
 * QR-code join and reads a plain RestResponseBase.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

public class RequestToJoinRequest extends RestRequestBase {

    public RequestToJoinRequest(Context context, RequestToJoinGroupCommand cmd) {
        super(context, cmd);
        setApi("/group/requestToJoinGroup");
        setResponseClazz(RestResponseBase.class);
    }
}
