/*
 * Fetches the scopes a topic can be sent to, using a GetTopicSentScopeCommand, and reads the reply
 * as ForumGetTopicSentScopesRestResponse without caching it.
 */
package com.taltevo.android.rest.scope;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.forum.ForumGetTopicSentScopesRestResponse;
import com.taltevo.rest.ui.forum.GetTopicSentScopeCommand;

public class GetTopicSentScopesRequest extends RestRequestBase {

    public GetTopicSentScopesRequest(Context context, GetTopicSentScopeCommand cmd) {
        super(context, cmd);
        setApi("/ui/forum/getTopicSentScope");
        setResponseClazz(ForumGetTopicSentScopesRestResponse.class);
    }
}
