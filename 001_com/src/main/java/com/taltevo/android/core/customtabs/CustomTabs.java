package com.taltevo.android.core.customtabs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.taltevo.android.browser.oauth.UrlHandler;

/**
 * Opens a url outside the app, in the user's browser (a custom tab where the browser offers
 * one); without a browser the in-app one shows it.
 */
public class CustomTabs {

    private final FragmentActivity mActivity;
    private final String mUrl;

    public CustomTabs(FragmentActivity activity, String url) {
        mActivity = activity;
        mUrl = url;
    }

    public void open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
        intent.putExtra("android.support.customtabs.extra.SESSION", (android.os.Parcelable) null);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UrlHandler.redirect(mActivity, mUrl);
        }
    }
}
