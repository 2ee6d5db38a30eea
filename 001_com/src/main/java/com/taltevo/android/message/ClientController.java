package com.taltevo.android.message;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.push.PushService;

/**
 * The message client's link while a screen of the app is in front: connected, new messages that
 * the push service hears of are fetched at once; disconnected, they are notified. Connecting
 * starts the push service for the logged-on user; the end of the session stops it.
 */
public class ClientController {

    private static final String TAG = ClientController.class.getSimpleName();

    private final Context mContext;
    private boolean mConnected;

    public ClientController(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Only a logged-on user is connected. */
    public void connect() {
        if (mConnected || !LocalPreferences.isLoggedIn(mContext)) {
            return;
        }
        mConnected = true;
        mContext.startService(new Intent(mContext, PushService.class));
        ELog.d(TAG, "connected");
    }

    public boolean isConnected() {
        return mConnected;
    }

    /** logOff: the session ends (logoff, lost authorisation, scene change), not just a pause. */
    public void disconnect(boolean logOff) {
        if (logOff) {
            mContext.stopService(new Intent(mContext, PushService.class));
        }
        if (!mConnected) {
            return;
        }
        mConnected = false;
        ELog.d(TAG, logOff ? "disconnected, session ended" : "disconnected");
    }
}
