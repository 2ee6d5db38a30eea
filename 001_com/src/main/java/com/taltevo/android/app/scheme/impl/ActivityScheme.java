/*
 * Forwards an incoming link to the router; SchemeController builds this class through its
 * (Activity, String) constructor and returns whatever handle returns.
 */
package com.taltevo.android.app.scheme.impl;

import android.app.Activity;
import android.net.Uri;

import com.taltevo.android.app.scheme.SchemeStrategyBase;
import com.taltevo.android.router.Router;

/** zl-999990://activity/?...: opens the route activity/d with the link's parameters. */
public class ActivityScheme extends SchemeStrategyBase {

    public ActivityScheme(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public boolean handle() {
        String query = Uri.parse(url).getEncodedQuery();
        // A link without a query opens the bare route, with no trailing '?'.
        return Router.open(activity, "zl://activity/d" + (query == null ? "" : "?" + query));
    }
}
