/*
 * Routes floating action button clicks to the post editor, choosing a post category by view id.
 * The main button opens a feedback post in the forum given by ForumHelper.getFeedbackForumId().
 * The topic, vote and activity buttons open an editor for the activity's current mForumId, read at
 * click time, and then close the activity's FAB menu.
 */
package com.taltevo.android.forum.activity;

import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.sdk.widget.MildClickListener;

class ForumFabClickListener extends MildClickListener {

    final ForumActivity activity;

    ForumFabClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMildClick(View v) {
        switch (v.getId()) {
            // Unlike the other buttons, this branch does not close the menu.
            case R.id.floating_actions_button:
                PostEditorActivity.actionActivity(activity, PostCategory.FEEDBACK, ForumHelper.getFeedbackForumId(), 0);
                break;
            case R.id.fab_topic:
                PostEditorActivity.actionActivity(activity, PostCategory.GENERAL, activity.mForumId, 0);
                activity.mFabMenu.close(true);
                break;
            case R.id.fab_vote:
                PostEditorActivity.actionActivity(activity, PostCategory.VOTE, activity.mForumId, 0);
                activity.mFabMenu.close(true);
                break;
            case R.id.fab_activity:
                PostEditorActivity.actionActivity(activity, PostCategory.ACTIVITY, activity.mForumId, 0);
                activity.mFabMenu.close(true);
                break;
            default:
                break;
        }
    }
}
