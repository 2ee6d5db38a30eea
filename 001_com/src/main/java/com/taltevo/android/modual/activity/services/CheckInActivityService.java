/*
 * Checks the user in to one activity and opens a result screen with the outcome. startService
 * drops the call if the context is null; otherwise it puts forum, topic and activity ids into an
 * intent and starts the service. onHandleIntent copies the three ids into fields and calls
 * checkInActivity. That method sends an ActivityCheckinCommand through a RequestFuture, waits for
 * the reply, then passes the reply or null to ActivityCheckInResultActivity.
 */
package com.taltevo.android.modual.activity.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.activity.activity.ActivityCheckInResultActivity;
import com.taltevo.android.rest.activity.CheckInRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.tools.ServiceConnectionManager;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.activity.ActivityCheckinCommand;
import com.taltevo.rest.activity.CheckinRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CheckInActivityService extends IntentServiceBase {

    /**
     * These keys are public so other code can name the same extras; only KEY_ACTIVITY_ID ends up
     * in the request.
     */
    public static final String KEY_FORUM_ID         = "key_forum_id";
    public static final String KEY_TOPIC_ID         = "key_topic_id";
    public static final String KEY_ACTIVITY_ID         = "key_activity_id";

    /**
     * The forum and topic ids are stored for each intent, but checkInActivity sends only
     * mActivityId.
     */
    private long mForumId;
    private long mTopicId;
    private long mActivityId;

    public static void startService(Context context, long forumId, long topicId, long activityId) {
        // A null context is logged and nothing is started, so the caller gets no result screen at
        // all.
        if(null == context) {
            ELog.e("!!!", "null == context");
            return;
        }
        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.check_in_activity");
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        intent.putExtra(KEY_ACTIVITY_ID, activityId);

        context.startService(ServiceConnectionManager.createExplicitFromImplicitIntent(context, intent));
    }

    public CheckInActivityService() {
        super(CheckInActivityService.class.getName());
    }

    /**
     * Lets a subclass hand its own name to the base class.
     */
    public CheckInActivityService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mForumId = intent.getLongExtra(KEY_FORUM_ID,0);
        mTopicId = intent.getLongExtra(KEY_TOPIC_ID, 0);
        // Missing extras default to 0; each new intent overwrites all three fields before
        // checkInActivity reads them.
        mActivityId = intent.getLongExtra(KEY_ACTIVITY_ID, 0);

        checkInActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void checkInActivity(){

        ActivityCheckinCommand command = new ActivityCheckinCommand();
        command.setActivityId(mActivityId);
        RequestFuture future = RequestFuture.newFuture();
        CheckInRequest request = new CheckInRequest(this, command, null);
        // The future is both the success and the error listener, so get below returns the response
        // or throws ExecutionException.
        GsonRequest gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);

        try {
            // Blocks this worker thread for up to 30 minutes. If the call is interrupted, fails or
            // times out, the result screen opens without a response and shows the failure.
            CheckinRestResponse response = (CheckinRestResponse) future.get(30, TimeUnit.MINUTES);
            // The screen is opened from the service context with the server's response.
            ActivityCheckInResultActivity.actionActivity(this,response);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
            ActivityCheckInResultActivity.actionActivity(this, null);
        } catch (ExecutionException e1) {
            e1.printStackTrace();
            ActivityCheckInResultActivity.actionActivity(this, null);
        } catch (TimeoutException e1) {
            e1.printStackTrace();
            ActivityCheckInResultActivity.actionActivity(this, null);
        }
    }

}
