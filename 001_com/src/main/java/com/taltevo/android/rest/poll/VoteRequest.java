/*
 * Casts a poll vote from a PollVoteCommand; the reply is read as the plain RestResponseBase, so
 * callers get no typed payload.
 */
package com.taltevo.android.rest.poll;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.poll.PollVoteCommand;

public class VoteRequest extends RestRequestBase {

    public VoteRequest(Context context, PollVoteCommand cmd) {
        super(context, cmd);
        setApi("/poll/vote");
        setResponseClazz(RestResponseBase.class);
    }
}
