/*
 * Sends user feedback as a FeedbackCommand; the reply is read as the plain RestResponseBase, so no
 * typed payload comes back.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.FeedbackCommand;

public class FeedbackRequest extends RestRequestBase {

    public FeedbackRequest(Context context, FeedbackCommand cmd) {
        super(context, cmd);
        setApi("/user/feedback");
        setResponseClazz(RestResponseBase.class);
    }
}
