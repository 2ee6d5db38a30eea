/*
 * Gives a screen one place to send requests through RestRequestManager. Its progress and result
 * hooks do nothing here, so subclasses override the ones they need.
 */
package com.taltevo.android.volley.vendor;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

/**
 * Sends requests for a screen and shows its progress; screens override what they show.
 */
public class RequestHandler {

    public interface OnRequestForResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final Activity mActivity;

    public RequestHandler(Activity activity) {
        mActivity = activity;
    }

    /**
     * The request is queued with the handler's activity passed along.
     */
    public void call(Request request) {
        RestRequestManager.addRequest(request, mActivity);
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    /**
     * Both progressShow overloads and progressHide just forward to the overridable show and hide
     * hooks.
     */
    public void progressShow() {
        showProgress();
    }

    public void progressShow(int resId) {
        showProgress();
    }

    public void progressHide() {
        hideProgress();
    }

    /** The results of the handler's own requests, for its subclasses. */
    public void onComplete(RestRequestBase request, RestResponseBase response) {
    }

    /**
     * Returns false by default, meaning the error is not handled here.
     */
    public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
        // The result comes back through the activity's own onActivityResult, carrying this
        // requestCode.
        mActivity.startActivityForResult(intent, requestCode);
    }
}
