/*
 * Withdraws a like from a topic. When the reply is handled in the background, it marks the post as
 * not liked, lowers its like count by one and stores it back through the post cache.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.CancelLikeTopicCommand;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;

public class CancelLikeTopicRequest extends RestRequestBase {

    private final Post post;

    public CancelLikeTopicRequest(Context context, CancelLikeTopicCommand cmd, Post post) {
        super(context, cmd);
        this.post = post;
        setApi("/forum/cancelLikeTopic");
        setResponseClazz(RestResponseBase.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The cached copies of the post show the new like state in every list.
        PostDTO postDTO = post.getPostDTO();
        postDTO.setLikeFlag(PostLikeFlag.NONE.getCode());
        // Example: a stored count of 5 becomes 4; there is no lower bound, so a count of 0 would
        // become -1.
        postDTO.setLikeCount(postDTO.getLikeCount() - 1);
        PostCache.updateItem(getContext(), postDTO);
    }
}
