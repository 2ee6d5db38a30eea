/*
 * Sends a message command to the user message endpoint; the reply is parsed as the base response
 * type, and nothing is kept locally.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.SendMessageCommand;

public class SendMessageRequest extends RestRequestBase {

    public SendMessageRequest(Context context, SendMessageCommand cmd) {
        super(context, cmd);
        setApi("/user/sendMessage");
        setResponseClazz(RestResponseBase.class);
    }
}
