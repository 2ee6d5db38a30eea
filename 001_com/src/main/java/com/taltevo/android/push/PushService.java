// Stand-in for the push server's client (no push server exists): the service keeps its connection state and delivers nothing on its own.
package com.taltevo.android.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taltevo.android.developer.ELog;

public class PushService extends Service {

    private static final String TAG = PushService.class.getSimpleName();

    private boolean mConnected;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!mConnected) {
            mConnected = true;
            ELog.d(TAG, "connected");
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mConnected = false;
        ELog.d(TAG, "disconnected");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
