/*
 * Pairs an intent that a page wants started with the listener waiting for its result.
 * setResultData passes the code and data to that listener; without a listener the result is
 * dropped.
 */
package com.taltevo.android.browser;

import android.content.Intent;

/** Activity requests made for a page; the host answers each one through setResultData. */
public class RequestProxy {

    public interface OnResultListener {
        void onResult(int resultCode, Intent data);
    }

    public static class RequestResult {
        private final Intent intent;
        private final OnResultListener listener;

        public RequestResult(Intent intent, OnResultListener listener) {
            this.intent = intent;
            this.listener = listener;
        }

        public Intent getIntent() {
            return intent;
        }

        public void setResultData(int resultCode, Intent data) {
            if (listener != null) {
                listener.onResult(resultCode, data);
            }
        }
    }
}
