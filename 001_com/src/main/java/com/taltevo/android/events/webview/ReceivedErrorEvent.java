/*
 * Immutable event pairing a WebView with an error description, both fixed at construction.
 */
package com.taltevo.android.events.webview;

import android.webkit.WebView;

public class ReceivedErrorEvent {
    public final WebView webView;
    public final String errorDesc;

    public ReceivedErrorEvent(WebView webView, String errorDesc) {
        this.webView = webView;
        this.errorDesc = errorDesc;
    }
}
