package com.taltevo.android.push;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.pusher.RecentMessagesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.messaging.DeviceMessage;
import com.taltevo.rest.pusher.RecentMessagesRestResponse;

import java.util.List;

/**
 * The link to the push server while a user is logged on: it asks for the pushes that wait for
 * the user's device, now and every interval. A push means new messages: with the message client
 * connected (a screen of the app in front) they are fetched, else the push is notified.
 */
public class PushService extends Service implements RestCallback {

    private static final String TAG = PushService.class.getSimpleName();
    private static final long INTERVAL = 10 * 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPolling;

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            poll();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!mPolling) {
            ELog.d(TAG, "connected");
            poll();
        }
        return START_STICKY;
    }

    /** Stops by itself when no user is logged on; a logon starts it again. */
    private void poll() {
        mPolling = LocalPreferences.isLoggedIn(this);
        if (mPolling) {
            RecentMessagesRequest request = new RecentMessagesRequest(this);
            request.setRestCallback(this);
            RestRequestManager.addRequest(request, this);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<DeviceMessage> pushes = ((RecentMessagesRestResponse) response).getResponse();
        if (pushes != null && !pushes.isEmpty()) {
            if (TaltevoApp.getClientController().isConnected()) {
                TaltevoApp.getMessageManual();
            } else {
                PushNotification notification = PushNotification.getInstance(this);
                notification.sendNotification(notification.filterMsg(pushes));
            }
        }
        mHandler.postDelayed(mPoll, INTERVAL);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mHandler.postDelayed(mPoll, INTERVAL);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mPoll);
        RestRequestManager.cancelAll(this);
        mPolling = false;
        ELog.d(TAG, "disconnected");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
