/*
 * Holds what every local-resource strategy needs: the activity, a response, which may be null, and
 * the requested url.
 */
package com.taltevo.android.browser.wrscheme;

import android.app.Activity;
import android.webkit.WebResourceResponse;

public abstract class WebResourceSchemeStrategyBase {

    protected Activity context;
    protected WebResourceResponse response;
    protected String url;

    public WebResourceSchemeStrategyBase(Activity activity, WebResourceResponse response, String url) {
        this.context = activity;
        this.response = response;
        this.url = url;
    }
}
