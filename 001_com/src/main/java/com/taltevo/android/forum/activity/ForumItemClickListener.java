/*
 * Handles taps on the forum's post list. In a public group that is view-only, it shows a hint to
 * subscribe instead of opening anything; otherwise it opens the detail screen of the tapped post.
 */
package com.taltevo.android.forum.activity;

import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.R;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;

class ForumItemClickListener extends OnMildItemClickListener {

    final ForumActivity activity;

    ForumItemClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMildItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (activity.mDefinedForumCase == ForumActivity.DefinedForumCase.PUBLIC_GROUP_VIEW_ONLY) {
            ToastManager.showToastShort(activity, R.string.toast_hint_subscribe);
        } else {
            // The item is fetched through the ListView rather than the adapter, so the position
            // counts any header views the list has.
            Post post = (Post) activity.mListView.getItemAtPosition(position);
            ForumHelper.gotoDetail(activity, post.getPostDTO());
        }
    }
}
