// Stand-in for the message client's link to the push server (no push server exists): it keeps the connection state and logs each change; nothing is fetched.
package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;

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
        ELog.d(TAG, "connected");
    }

    /** logOff: the session ends (logoff, lost authorisation, scene change), not just a pause. */
    public void disconnect(boolean logOff) {
        if (!mConnected) {
            return;
        }
        mConnected = false;
        ELog.d(TAG, logOff ? "disconnected, session ended" : "disconnected");
    }
}
