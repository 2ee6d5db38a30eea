/*
 * Posts a QueryDoorMessageCommand to /aclink/queryMessages through RestRequestBase and parses the
 * answer into QueryMessagesRestResponse.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.QueryDoorMessageCommand;
import com.taltevo.rest.aclink.QueryMessagesRestResponse;

public class QueryDoorMessageRequest extends RestRequestBase {

    public QueryDoorMessageRequest(Context context, QueryDoorMessageCommand cmd) {
        super(context, cmd);
        setApi("/aclink/queryMessages");
        setResponseClazz(QueryMessagesRestResponse.class);
    }
}
