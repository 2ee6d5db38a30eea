/*
 * Creates a group broadcast through /group/createBroadcast; the command goes to the base class and
 * the reply is read as a plain RestResponseBase.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.CreateBroadcastCommand;

public class CreateBroadcastRequest extends RestRequestBase {

    public CreateBroadcastRequest(Context context, CreateBroadcastCommand cmd) {
        super(context, cmd);
        setApi("/group/createBroadcast");
        setResponseClazz(RestResponseBase.class);
    }
}
