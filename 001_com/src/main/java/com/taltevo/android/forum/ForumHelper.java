/*
 * Static helpers that read the default and feedback forum ids from EntityHelper and open a post's
 * detail screen.
 */
package com.taltevo.android.forum;

import android.content.Context;

import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.rest.forum.PostDTO;

/**
 * Forum ids of the current entity and the way to a post's detail.
 */
public class ForumHelper {

    public static long getDefaultForumId() {
        return EntityHelper.getDefaultForumId();
    }

    public static long getFeedbackForumId() {
        return EntityHelper.getFeedbackForumId();
    }

    public static void gotoDetail(Context context, PostDTO postDTO) {
        // A null context or post makes gotoDetail return without doing anything.
        if (context == null || postDTO == null) {
            return;
        }
        PostDetailActivity.actionActivity(context, Post.wrap(postDTO));
    }
}
