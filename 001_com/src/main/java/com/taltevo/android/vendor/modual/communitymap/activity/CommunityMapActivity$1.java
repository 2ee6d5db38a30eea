/*
 * Connects ParkMapHandler to CommunityMapActivity. Requests run through the activity's
 * executeRequest, and every completed response goes to CommunityMapActivity.access$300. Errors are
 * answered with false, and the progress and result-request hooks do nothing. On the QUIT state
 * with no network connection, it reads CommunityMapCache using a key from getApiKey and hands the
 * result to the activity's accessor methods.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.CommunityMapCache;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.modual.communitymap.ParkMapHandler;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.CommunityMapGeoType;

class CommunityMapActivity$1 extends ParkMapHandler {
    final CommunityMapActivity mActivity;

    /**
     * The activity parameter receives the callbacks, while context goes to the ParkMapHandler
     * constructor.
     */
    CommunityMapActivity$1(final CommunityMapActivity activity, final Activity context) {
        super(context);
        this.mActivity = activity;
    }

    @Override
    public void progressShow() {
    }

    @Override
    public void progressHide() {
    }

    @Override
    public void onComplete(final RestRequestBase restRequestBase, final RestResponseBase restResponseBase) {
        CommunityMapActivity.access$300(this.mActivity, restRequestBase, restResponseBase);
    }

    @Override
    public boolean onError(final RestRequestBase restRequestBase, final int errCode, final String errDesc) {
        // ParkMapHandler.onRestError returns this value as is, so every error is reported back as
        // false.
        return false;
    }

    @Override
    public void requestForResult(final RequestHandler.OnRequestForResultListener onRequestForResultListener, final Intent intent, final int requestCode) {
    }

    @Override
    public void call(final Request request) {
        // Sending is delegated to the activity, so requests run through its executeRequest.
        this.mActivity.executeRequest(request);
    }

    @Override
    public void cancel(final Request request) {
        // Cancelling calls request.cancel() directly instead of going through the activity.
        request.cancel();
    }

    @Override
    public void onStateChanged(final RestRequestBase restRequestBase, final RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT: {
                // When the network helper reports a connection, QUIT is ignored and the cache is
                // not read.
                if (TaltevoApp.getNetHelper().isConnected()) {
                    break;
                }
                // Offline: fall back to the cached map data
                CommunityMapActivity.access$002(this.mActivity, CommunityMapCache.get(this.mActivity, CommunityMapActivity.access$100(this.mActivity).getApiKey(SceneHelper.getToken(), "4.10.3", CommunityMapGeoType.GAO_DE.getCode())));
                // This must follow access$002, because it passes on access$000's value after the
                // cache result was handed to access$002.
                CommunityMapActivity.access$200(this.mActivity, CommunityMapActivity.access$000(this.mActivity));
                break;
            }
            // RUNNING, DONE and any other state do nothing.
            case RUNNING:
            case DONE:
                break;
            default:
                break;
        }
    }
}
