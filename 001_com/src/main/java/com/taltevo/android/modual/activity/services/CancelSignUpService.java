/*
 * Cancels the user's sign-up for one activity and reports the result on the default EventBus.
 * startService puts the activity id into an intent and starts the service with it. onHandleIntent
 * reads the id back, sends an ActivityCancelSignupCommand through a RequestFuture and waits for
 * the reply. It then posts a CancelSignUpEvent holding the reply's payload, or null when the call
 * did not succeed.
 */
package com.taltevo.android.modual.activity.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.rest.activity.CancelSignUpRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.tools.ServiceConnectionManager;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.activity.ActivityCancelSignupCommand;
import com.taltevo.rest.activity.CancelSignupRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class CancelSignUpService extends IntentServiceBase {

    /**
     * The extra key is written by startService and read by onHandleIntent, so both sides must use
     * this same string.
     */
    private static final String KEY_ACTIVITY_ID         = "key_activity_id";

    private long activityId;

    public static void startService(Context context, long activityId) {
        // The action string must match the one declared for this service; the intent goes through
        // ServiceConnectionManager before startService, because Android 5.0 and later reject
        // implicit intents for startService.
        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.cancel_sign_up_activity");
        intent.putExtra(KEY_ACTIVITY_ID, activityId);

        context.startService(ServiceConnectionManager.createExplicitFromImplicitIntent(context, intent));
    }

    public CancelSignUpService() {
        super(CancelSignUpService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // If the extra is missing, the id defaults to 0 and the cancel command is still sent for
        // activity id 0.
        activityId = intent.getLongExtra(KEY_ACTIVITY_ID, 0);

        ActivityCancelSignupCommand command = new ActivityCancelSignupCommand();
        command.setActivityId(activityId);

        RequestFuture future = RequestFuture.newFuture();
        CancelSignUpRequest request = new CancelSignUpRequest(this, command, null, null);
        // The same future serves as both the success and the error listener, so future.get below
        // either returns the parsed response or throws ExecutionException.
        GsonRequest gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);

        try {
            // Blocks this worker thread for up to 30 minutes. If the call is interrupted, fails or
            // times out, the event is posted without an activity, as for a refused cancel.
            CancelSignupRestResponse response = (CancelSignupRestResponse) future.get(30L, TimeUnit.MINUTES);
            // Subscribers get the server's payload from getResponse(); the null posted in the
            // catch blocks is how they tell a failed call apart.
            EventBus.getDefault().post(new CancelSignUpEvent(response.getResponse()));
        } catch (InterruptedException e1) {
            e1.printStackTrace();
            EventBus.getDefault().post(new CancelSignUpEvent(null));
        } catch (ExecutionException e1) {
            e1.printStackTrace();
            EventBus.getDefault().post(new CancelSignUpEvent(null));
        } catch (TimeoutException e1) {
            e1.printStackTrace();
            EventBus.getDefault().post(new CancelSignUpEvent(null));
        }
    }
}
