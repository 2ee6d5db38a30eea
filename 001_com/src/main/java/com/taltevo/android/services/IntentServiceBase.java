/*
 * Sends requests through RestRequestManager keyed by this service, so all of them can be cancelled
 * together when the service is destroyed.
 */
package com.taltevo.android.services;

import android.app.IntentService;

import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * An IntentService whose requests are queued under it and cancelled when it ends.
 */
public abstract class IntentServiceBase extends IntentService {

    private static final String TAG = IntentServiceBase.class.getSimpleName();

    public IntentServiceBase() {
        super(TAG);
    }

    public IntentServiceBase(String name) {
        super(name);
    }

    protected void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }

    @Override
    public void onDestroy() {
        // Uses the same key as executeRequest, cancelling the requests this service added.
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }
}
