/*
 * Immutable event carrying a file chooser's activity result: request code, result code and intent,
 * exactly as given to the constructor.
 */
package com.taltevo.android.events.webview;

import android.content.Intent;

public class WebViewChooseFileResultEvent {
    public final int requestCode;
    public final int resultCode;
    public final Intent intent;

    public WebViewChooseFileResultEvent(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }
}
