/*
 * Likes a topic and mirrors the cancel-like request. When the reply is handled in the background,
 * it marks the post as liked, raises its like count by one and writes it to the post cache.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.LikeTopicCommand;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;

public class LikeTopicRequest extends RestRequestBase {

    private final Post post;

    public LikeTopicRequest(Context context, LikeTopicCommand cmd, Post post) {
        super(context, cmd);
        this.post = post;
        setApi("/forum/likeTopic");
        setResponseClazz(RestResponseBase.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The cached copies of the post show the new like state in every list.
        PostDTO postDTO = post.getPostDTO();
        postDTO.setLikeFlag(PostLikeFlag.LIKE.getCode());
        // Example: a count of 5 becomes 6; the count is changed locally, not taken from the reply,
        // which is read only as the base response.
        postDTO.setLikeCount(postDTO.getLikeCount() + 1);
        PostCache.updateItem(getContext(), postDTO);
    }
}
