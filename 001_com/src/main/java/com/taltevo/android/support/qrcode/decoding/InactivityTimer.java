/*
 * Keeps one delayed finish() pending on the main looper: each onActivity call pushes the deadline
 * back to five minutes from now, and shutdown cancels it.
 */
package com.taltevo.android.support.qrcode.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scanner after five minutes without a scan. */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinisher;

    public InactivityTimer(final Activity activity) {
        mFinisher = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        // The countdown starts at construction, so shutdown must be called when the activity goes
        // away, or finish still runs later.
        onActivity();
    }

    public void onActivity() {
        mHandler.removeCallbacks(mFinisher);
        mHandler.postDelayed(mFinisher, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        mHandler.removeCallbacks(mFinisher);
    }
}
