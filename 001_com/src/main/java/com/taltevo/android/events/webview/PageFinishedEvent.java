/*
 * Immutable event holding the WebView it was constructed with.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

public class PageFinishedEvent {
    public final WebView webView;

    public PageFinishedEvent(WebView webView) {
        this.webView = webView;
    }
}
