package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;

/**
 * An activity's detail: the detail of the post that carries it (forumId, topicId), where the
 * activity card offers sign-up, cancel and check-in.
 */
public class ActivityDetailActivity extends PostDetailActivity {

    private static final String KEY_ACTIVITY = "key_activity";

    public static void actionActivity(Context context, String activityJson) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra(KEY_ACTIVITY, activityJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityDTO activityDTO = GsonHelper.fromJson(getIntent().getStringExtra(KEY_ACTIVITY), ActivityDTO.class);
        if (activityDTO != null) {
            getIntent().putExtra("forumId", activityDTO.getForumId() == null ? 0L : activityDTO.getForumId());
            getIntent().putExtra("topicId", activityDTO.getPostId() == null ? 0L : activityDTO.getPostId());
        }
        super.onCreate(savedInstanceState);
    }
}
