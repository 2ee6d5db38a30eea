/*
 * Holds what every url strategy needs: the activity, the web view and the url, parsed once into a
 * Uri.
 */
package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

public abstract class OauthStrategyBase {

    protected Activity context;
    protected WebView webView;
    protected Uri uri;

    public OauthStrategyBase(Activity context, WebView webView, String uriString) {
        this.context = context;
        this.webView = webView;
        this.uri = Uri.parse(uriString);
    }
}
