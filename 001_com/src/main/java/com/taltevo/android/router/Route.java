/*
 * An unchangeable pair: the context to open from and a url built from a path and query parameters.
 * Router.open reads both fields back. The Builder holds the url while it is being assembled.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.net.Uri;

/** A route to open: the context to open it from and its url with the parameters. */
public class Route {

    public final Context context;
    public final String url;

    private Route(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static class Builder {

        private final Context mContext;
        private Uri.Builder mUri = new Uri.Builder();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder path(String path) {
            // Replaces the whole url being built, so parameters added before path are lost; call
            // path first.
            mUri = Uri.parse(path).buildUpon();
            return this;
        }

        public Builder withParam(String name, Object value) {
            // Null values are skipped, not sent as "null". Other values are turned into text with
            // String.valueOf, so 42L becomes "42".
            if (value != null) {
                mUri.appendQueryParameter(name, String.valueOf(value));
            }
            return this;
        }

        public Route build() {
            return new Route(mContext, mUri.build().toString());
        }
    }
}
