package com.taltevo.android.base;

import android.content.Intent;

/**
 * A screen that starts other screens for a part of it (an editor row) and hands the result back.
 */
public interface OnRequest {

    interface OnRequestListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    void onRequest(OnRequestListener listener, Intent intent, int requestCode);
}
