/*
 * Receives the stages of a Router.open: notFound when no route matches, otherwise beforeOpen
 * followed by either afterOpen or error.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.net.Uri;

/** Told what became of a Router.open. */
public interface RouterCallback {
    void notFound(Context context, Uri uri);

    void beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    void error(Context context, Uri uri, Throwable e);
}
