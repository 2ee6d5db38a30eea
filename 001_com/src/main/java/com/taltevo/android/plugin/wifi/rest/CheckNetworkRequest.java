/*
 * Acts as its own callback: the constructor registers the request as its own RestCallback, so the
 * base request reports outcomes here. The two handlers forward each outcome, together with this
 * request, to the listener passed in. Progress states are ignored.
 */
package com.taltevo.android.plugin.wifi.rest;

import android.content.Context;

import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

/**
 * Probes a plain url with a GET. call() queues the probe itself, and either outcome is handed to
 * the CheckNetworkRestCallback.
 */
public class CheckNetworkRequest extends RestRequestBase implements RestCallback {

    private final CheckNetworkRestCallback callback;

    public CheckNetworkRequest(Context context, String url, CheckNetworkRestCallback callback) {
        super(context);
        this.callback = callback;
        setMethod(0);
        setOriginApi(url);
        setResponseClazz(CheckNetworkRestResponse.class);
        setRestCallback(this);
    }

    @Override
    public Request call() {
        Request request = super.call();
        // Queued with this request as the tag, so the manager files it under the request itself.
        RestRequestManager.addRequest(request, this);
        return request;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast relies on the reply class the constructor set.
        callback.onCheckNetworkComplete(this, (CheckNetworkRestResponse) response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only the description reaches the listener; the error code is dropped.
        callback.onCheckNetworkFailed(this, errorDescription);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestState state) {
    }
}
