package com.taltevo.android.modual.recommend;

import android.app.Activity;

import com.taltevo.android.cache.RecommendCache;
import com.taltevo.android.volley.framwork.Request;

/**
 * Handles recommended users: one is dealt with, or all are ignored. The tree has no request for
 * these, so they are settled in the local cache and reported at once.
 */
public abstract class RecommendHandler {

    private static final int TYPE_USER = 1;

    private final Activity activity;
    private boolean allFollow;

    public RecommendHandler(Activity activity) {
        this.activity = activity;
    }

    public abstract void onRequestResult(Request request, int result);

    public abstract void onRequestError(Request request, int errorCode, String errorMsg);

    public abstract void onRequestProgressStart(Request request);

    public abstract void onRequestProgressEnd(Request request);

    public boolean isAllFollowRequest(Request request) {
        return allFollow;
    }

    public void changeRecommendUserStatus(RecommendItem item) {
        allFollow = false;
        onRequestProgressStart(null);
        RecommendCache.deleteItem(activity, item);
        onRequestProgressEnd(null);
        onRequestResult(null, 0);
    }

    public void ignoreAllUsers() {
        allFollow = true;
        onRequestProgressStart(null);
        RecommendCache.deleteByType(activity, TYPE_USER);
        onRequestProgressEnd(null);
        onRequestResult(null, 0);
    }
}
