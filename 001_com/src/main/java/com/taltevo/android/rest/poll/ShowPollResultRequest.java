/*
 * Asks for a poll's results with a PollShowResultCommand and reads the reply as
 * ShowResultRestResponse; RestRequestBase does the rest.
 */
package com.taltevo.android.rest.poll;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.poll.PollShowResultCommand;
import com.taltevo.rest.poll.ShowResultRestResponse;

public class ShowPollResultRequest extends RestRequestBase {

    public ShowPollResultRequest(Context context, PollShowResultCommand cmd) {
        super(context, cmd);
        setApi("/poll/showResult");
        setResponseClazz(ShowResultRestResponse.class);
    }
}
