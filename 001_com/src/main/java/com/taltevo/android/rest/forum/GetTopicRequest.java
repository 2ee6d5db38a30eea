/*
 * Request that fetches a single forum topic and reads the reply as GetTopicRestResponse, without
 * writing anything into the post cache.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;

public class GetTopicRequest extends RestRequestBase {

    public GetTopicRequest(Context context, GetTopicCommand cmd) {
        super(context, cmd);
        setApi("/forum/getTopic");
        setResponseClazz(GetTopicRestResponse.class);
    }
}
