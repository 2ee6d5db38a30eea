/*
 * Reuses the post detail screen for an activity. onCreate parses the activity JSON that
 * actionActivity put in the intent. It then writes the activity's forum and post ids as the extras
 * forumId and topicId before the parent's onCreate runs. After that, main-thread EventBus
 * subscribers respond to sign-up, cancel, payment, comment, live-state and button changes by
 * reloading the whole post through loadPost. A CloseActivityEvent closes the screen instead. The
 * events' payloads are never read; each one only triggers a reload.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.events.activity.CloseActivityEvent;
import com.taltevo.android.events.activity.HideActivityBtnEvent;
import com.taltevo.android.events.live.SyncLiveState2RemoteEvent;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An activity's detail: the detail of the post that carries it (forumId, topicId), where the
 * activity card offers sign-up, cancel and check-in.
 */
public class ActivityDetailActivity extends PostDetailActivity {

    /**
     * The extra holds the activity as a JSON string, not a parcelled object.
     */
    private static final String KEY_ACTIVITY = "key_activity";

    public static void actionActivity(Context context, String activityJson) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra(KEY_ACTIVITY, activityJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When parsing yields null, the intent is left untouched and the parent screen reads
        // whatever forumId and topicId it already carried.
        ActivityDTO activityDTO = GsonHelper.fromJson(getIntent().getStringExtra(KEY_ACTIVITY), ActivityDTO.class);
        if (activityDTO != null) {
            // Null ids become 0L. The literal is a long so the extra is stored as a long, not an
            // int; for example, a null forum id stores 0L under forumId.
            getIntent().putExtra("forumId", activityDTO.getForumId() == null ? 0L : activityDTO.getForumId());
            getIntent().putExtra("topicId", activityDTO.getPostId() == null ? 0L : activityDTO.getPostId());
        }
        // This call must come after the putExtra calls. Otherwise the parent's onCreate would run
        // before forumId and topicId are in the intent.
        super.onCreate(savedInstanceState);
    }

    // Each change of the activity (sign-up, payment, check-in, comments, live state) reloads the post that carries it.

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentCountEvent(UpdateCommentCountEvent event) {
        // The new count in the event is ignored; the whole post is fetched again instead.
        loadPost();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveSuccessEvent(SyncLiveState2RemoteEvent event) {
        loadPost();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageCloseEvent(CloseActivityEvent event) {
        // This closes only this screen, whatever the event carries.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideBtnEvent(HideActivityBtnEvent event) {
        loadPost();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDetailFloatingActionButtonEvent(UpdateActivityDetailFloatingActionButtonEvent event) {
        loadPost();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSignUpEvent(CancelSignUpEvent event) {
        loadPost();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        loadPost();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDTOEvent(UpdateActivityDTOEvent event) {
        loadPost();
    }
}
