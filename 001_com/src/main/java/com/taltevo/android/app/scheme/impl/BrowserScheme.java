/*
 * Passes a browser link to the router as it is, so its own path and query pick the route; the
 * result is what Router.open reports.
 */
package com.taltevo.android.app.scheme.impl;

import android.app.Activity;

import com.taltevo.android.app.scheme.SchemeStrategyBase;
import com.taltevo.android.router.Router;

/** zl://browser/...: the app's own browser routes. */
public class BrowserScheme extends SchemeStrategyBase {

    public BrowserScheme(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public boolean handle() {
        return Router.open(activity, url);
    }
}
