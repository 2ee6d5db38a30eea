/*
 * Fetches recent pusher messages and reads the reply as RecentMessagesRestResponse; the endpoint
 * path comes from ApiConstants instead of a literal.
 */
package com.taltevo.android.rest.pusher;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ApiConstants;
import com.taltevo.rest.pusher.RecentMessagesRestResponse;

/** The pushes that wait for this user's device. */
public class RecentMessagesRequest extends RestRequestBase {

    public RecentMessagesRequest(Context context) {
        // Takes no command; only the context goes to the base.
        super(context);
        setApi(ApiConstants.PUSHER_RECENTMESSAGES_URL);
        setResponseClazz(RecentMessagesRestResponse.class);
    }
}
