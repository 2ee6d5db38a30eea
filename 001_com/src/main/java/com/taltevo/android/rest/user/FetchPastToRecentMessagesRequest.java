/*
 * Fetches messages from a past point up to recent ones, using a FetchPastToRecentMessagesCommand,
 * and reads the reply as FetchPastToRecentMessagesRestResponse without caching it.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.FetchPastToRecentMessagesCommand;
import com.taltevo.rest.user.FetchPastToRecentMessagesRestResponse;

public class FetchPastToRecentMessagesRequest extends RestRequestBase {

    public FetchPastToRecentMessagesRequest(Context context, FetchPastToRecentMessagesCommand cmd) {
        super(context, cmd);
        setApi("/user/fetchPastToRecentMessages");
        setResponseClazz(FetchPastToRecentMessagesRestResponse.class);
    }
}
