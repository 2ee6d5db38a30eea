/*
 * Deletes a forum topic through the admin path. When the reply is handled in the background, it
 * removes the post from the post cache using the forum and topic ids held in the command.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.DeleteTopicCommand;

public class DeleteTopicRequest extends RestRequestBase {

    public DeleteTopicRequest(Context context, DeleteTopicCommand cmd) {
        super(context, cmd);
        setApi("/admin/forum/deleteTopic");
        setResponseClazz(RestResponseBase.class);
    }

    public DeleteTopicRequest(Context context, DeleteTopicCommand cmd, Long projectId, String ownerApiKey) {
        this(context, cmd);
    }

    /**
     * Both ids come from the command, so it must carry the forum id as well as the topic id for
     * the right cached entry to be removed.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The deleted post leaves every cached list of its forum.
        DeleteTopicCommand cmd = (DeleteTopicCommand) getCommand();
        PostCache.deleteItem(getContext(), cmd.getForumId(), cmd.getTopicId());
    }
}
