/*
 * Reads banners from BannerCache off the main thread for a fixed location and group, together with
 * the token SceneHelper gives when the task runs.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.os.AsyncTask;

import com.taltevo.android.cache.BannerCache;
import com.taltevo.android.scene.SceneHelper;

/**
 * Reads the cached banners of one location and group; onPostExecute gets the list.
 */
class GetBannerCacheTask extends AsyncTask<Object, Void, Object> {
    private Context mContext;
    private String mLocation;
    private String mGroup;

    GetBannerCacheTask(Context context, String location, String group) {
        mContext = context;
        mLocation = location;
        mGroup = group;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The token is read when the task runs, not when the task is built.
        return BannerCache.get(mContext, SceneHelper.getToken(), mLocation, mGroup);
    }
}
