package com.taltevo.android.modual.activity.activity;

import android.content.Context;

import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.rest.activity.ActivityCategoryDTO;

/**
 * Starts a new activity: the post editor with the activity form (PostEditorOfActivities). The
 * editor's own rows choose the scope, tag and place, so the list filters passed here are not
 * needed.
 */
public class AddActivityActivity {

    /** A new activity in the given forum (e.g. a club's forum). */
    public static void actionActivity(Context context, long forumId) {
        PostEditorActivity.actionActivity(context, PostCategory.ACTIVITY, forumId, 0);
    }

    public static void actionActivity(Context context, int scope, boolean official, Long categoryId) {
        PostEditorActivity.actionActivity(context, PostCategory.ACTIVITY, 0, ForumHelper.getDefaultForumId());
    }

    public static void actionActivity(Context context, int scope, boolean official, Long categoryId, long forumId, String tag) {
        PostEditorActivity.actionActivity(context, PostCategory.ACTIVITY, forumId, ForumHelper.getDefaultForumId(), tag);
    }

    public static void actionActivity(Context context, int scope, boolean official, Long categoryId, ActivityCategoryDTO category, Byte videoSupportType) {
        PostEditorActivity.actionActivity(context, PostCategory.ACTIVITY, 0, ForumHelper.getDefaultForumId());
    }
}
