/*
 * Fetches the topic query filters for a scene. When the reply is handled in the background, it
 * stores them in TopicQueryFilterCache, keyed by the command's scene token rather than by the api
 * key.
 */
package com.taltevo.android.rest.scope;

import android.content.Context;

import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;

public class GetTopicQueryFiltersRequest extends RestRequestBase {

    public GetTopicQueryFiltersRequest(Context context, GetTopicQueryFilterCommand cmd) {
        super(context, cmd);
        setApi("/ui/forum/getTopicQueryFilter");
        setResponseClazz(ForumGetTopicQueryFiltersRestResponse.class);
    }

    /**
     * getCommand is cast back to GetTopicQueryFilterCommand, so this request must be built with
     * that command; a null response body goes to the cache unchanged.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The scene's filters, which the filter views show before the server answers.
        TopicQueryFilterCache.updateAll(getContext(), ((GetTopicQueryFilterCommand) getCommand()).getSceneToken(),
                ((ForumGetTopicQueryFiltersRestResponse) getRestResponse()).getResponse());
    }
}
