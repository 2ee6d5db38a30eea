/*
 * Hosts a forum's ForumFragment and sets up the floating action buttons according to the forum
 * case passed in the intent. actionActivity packs forum id, community id and the case name into
 * the intent, and onCreate reads them back to pick the title and which buttons show. The list's
 * item click listener is attached in onStart, once the fragment's ListView can be found, and a
 * NewPostEvent closes the button menu.
 */
package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.fragment.ForumFragment;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionMenu;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A forum's topic list (ForumFragment) with the buttons for new posts. In a view-only public
 * group the buttons are hidden and a tap on a topic only asks to subscribe.
 */
public class ForumActivity extends BaseFragmentActivity {

    /**
     * Decides the title and which buttons show; the case travels in the intent as its name.
     */
    public enum DefinedForumCase {
        SYSTEM, PUBLIC_GROUP, PUBLIC_GROUP_VIEW_ONLY, FEEDBACK
    }

    private static final String KEY_FORUM_ID = "key_forum_id";
    private static final String KEY_COMMUNITY_ID = "key_community_id";
    private static final String KEY_FORUM_CASE = "key_forum_case";

    long mForumId;
    long mCommunityId;
    DefinedForumCase mDefinedForumCase;
    FloatingActionMenu mFabMenu;
    ListView mListView;

    /**
     * The community is the current one from EntityHelper.
     */
    public static void actionActivity(Context context, Long forumId, DefinedForumCase definedForumCase) {
        actionActivity(context, forumId, EntityHelper.getCurrentCommunityId(), definedForumCase);
    }

    public static void actionActivity(Context context, Long forumId, Long communityId, DefinedForumCase definedForumCase) {
        Intent intent = new Intent(context, ForumActivity.class);
        // Null ids are stored as 0 and a null case as SYSTEM, so an intent built here always has
        // all three extras.
        intent.putExtra(KEY_FORUM_ID, forumId == null ? 0L : forumId);
        intent.putExtra(KEY_COMMUNITY_ID, communityId == null ? 0L : communityId);
        intent.putExtra(KEY_FORUM_CASE, definedForumCase == null ? DefinedForumCase.SYSTEM.name() : definedForumCase.name());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_host);
        mForumId = getIntent().getLongExtra(KEY_FORUM_ID, 0);
        mCommunityId = getIntent().getLongExtra(KEY_COMMUNITY_ID, 0);
        // A missing case extra gives null here, and valueOf then throws, so the activity has to be
        // started through actionActivity.
        mDefinedForumCase = DefinedForumCase.valueOf(getIntent().getStringExtra(KEY_FORUM_CASE));
        setTitle(getString(mDefinedForumCase == DefinedForumCase.FEEDBACK ? R.string.forum_title_feedback : R.string.forum_title));

        // One listener is shared by the feedback button and the three menu buttons.
        ForumFabClickListener fabClickListener = new ForumFabClickListener(this);
        mFabMenu = (FloatingActionMenu) findViewById(R.id.floating_actions_menu);
        View feedbackButton = findViewById(R.id.floating_actions_button);
        feedbackButton.setOnClickListener(fabClickListener);
        findViewById(R.id.fab_topic).setOnClickListener(fabClickListener);
        findViewById(R.id.fab_vote).setOnClickListener(fabClickListener);
        findViewById(R.id.fab_activity).setOnClickListener(fabClickListener);
        // The new-post menu shows only for SYSTEM and PUBLIC_GROUP; PUBLIC_GROUP_VIEW_ONLY and
        // FEEDBACK hide it, and only FEEDBACK shows the single feedback button.
        mFabMenu.setVisibility(mDefinedForumCase == DefinedForumCase.SYSTEM || mDefinedForumCase == DefinedForumCase.PUBLIC_GROUP ? View.VISIBLE : View.GONE);
        feedbackButton.setVisibility(mDefinedForumCase == DefinedForumCase.FEEDBACK ? View.VISIBLE : View.GONE);

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, which a new replace would throw away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_container, ForumFragment.newInstance(mForumId))
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's list exists once the fragment's view is created.
        if (mListView == null) {
            mListView = (ListView) findViewById(R.id.list_shots);
            // If the list is not found yet, mListView stays null and the lookup runs again on the
            // next onStart.
            if (mListView != null) {
                mListView.setOnItemClickListener(new ForumItemClickListener(this));
            }
        }
    }

    /** The list reloads itself; the buttons' menu is closed for the new post. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // Delivered on the main thread, which this view call needs; mFabMenu is set in onCreate.
        mFabMenu.close(false);
    }
}
