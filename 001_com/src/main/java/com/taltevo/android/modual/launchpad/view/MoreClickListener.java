/*
 * Builds the news-flash list route under UrlHandler.PREFIX and opens it through Router, using the
 * owning NewsFlash's context.
 */
package com.taltevo.android.modual.launchpad.view;

import android.view.View;

import com.taltevo.android.router.Router;
import com.taltevo.android.router.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Opens the full news-flash list of the widget's category.
 */
class MoreClickListener extends MildClickListener {
    private NewsFlash mNewsFlash;

    MoreClickListener(NewsFlash newsFlash) {
        mNewsFlash = newsFlash;
    }

    @Override
    public void onMildClick(View view) {
        String url = UrlHandler.PREFIX + "park-service/newsflash";
        // Without a category no query is added. With categoryId 7 the path ends
        // park-service/newsflash?categoryId=7.
        if (mNewsFlash.mCategoryId != null) {
            url += "?categoryId=" + mNewsFlash.mCategoryId;
        }
        Router.open(mNewsFlash.mContext, url);
    }
}
