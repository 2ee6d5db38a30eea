package com.taltevo.android.volley.vendor;

import com.taltevo.rest.RestResponseBase;

/**
 * Receives the result of a RestRequestBase on the main thread.
 */
public interface RestCallback {

    /** The server answered with error code 200. */
    boolean onRestComplete(RestRequestBase request, RestResponseBase response);

    /** The server answered with another code, or the request failed; false shows the message. */
    boolean onRestError(RestRequestBase request, int errorCode, String errorDescription);

    void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
