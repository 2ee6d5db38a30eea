/*
 * Grants access unconditionally, and also acts as the REST callback for any request it is attached
 * to. It shows a progress dialog while such a request runs and dismisses it once the request
 * finishes or quits. The dialog is created on the first show and reused afterwards, and every
 * error is returned to the caller as not handled here.
 */
package com.taltevo.android.access.strategyImpl;

import android.app.Activity;
import android.app.ProgressDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

public class EnterpriseCommunityForumAccessStrategy extends AccessStrategyBase implements IAccessStrategy, RestCallback {

    private static final int REST_ID_LEAVE = 1;

    protected ProgressDialog mProgressDialog;

    public EnterpriseCommunityForumAccessStrategy(Activity activity, String redundancy) {
        super(activity, redundancy);
    }

    @Override
    public boolean accessStrategy() {
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_LEAVE:

                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the dialog, while DONE and QUIT both hide it, so the dialog closes whether
        // the request completed or was abandoned.
        switch (state) {
            case READY:
                break;
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String error) {
        return false;
    }

    public void showProgress() {
        showProgress(context.getString(R.string.waiting));
    }

    /**
     * A null message or a finishing activity skips the dialog entirely; otherwise only the message
     * of the single shared dialog is replaced before showing it.
     */
    public void showProgress(String message) {
        if (message == null || context.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgress() {
        // No dialog exists until the first show, so a DONE or QUIT without an earlier RUNNING
        // returns here without error.
        if (mProgressDialog == null) {
            return;
        }
        mProgressDialog.dismiss();
    }
}
