package com.taltevo.android.modual.activity;

/**
 * The activity detail screen under its older name; started with the post's forumId and topicId.
 */
public class ActivityDetailActivity extends com.taltevo.android.modual.activity.activity.ActivityDetailActivity {
}
