package com.taltevo.android.browser.wrscheme;

import android.webkit.WebResourceResponse;

/** Serves a page's request from local files; null lets the web view load it as usual. */
public interface IWebResourceSchemeStrategy {

    WebResourceResponse webResourceIntercept();
}
