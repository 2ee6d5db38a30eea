/*
 * Handles a tap on a row of the news-flash list by opening that row's news detail page, using the
 * owning NewsFlash's context.
 */
package com.taltevo.android.modual.launchpad.view;

import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.newsfeed.News;

/**
 * Opens the tapped news of the news-flash widget.
 */
class ItemClickListener extends OnMildItemClickListener {
    private NewsFlash mNewsFlash;

    ItemClickListener(NewsFlash newsFlash) {
        mNewsFlash = newsFlash;
    }

    @Override
    public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // A row whose item is not a News, a null item included, is ignored.
        if (item instanceof News) {
            News.openNewsDetail(mNewsFlash.mContext, (News) item);
        }
    }
}
