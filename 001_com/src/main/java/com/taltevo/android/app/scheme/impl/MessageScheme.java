/*
 * Forwards a message link to the router, passing its still-encoded query on so escapes reach the
 * route unchanged.
 */
package com.taltevo.android.app.scheme.impl;

import android.app.Activity;
import android.net.Uri;

import com.taltevo.android.app.scheme.SchemeStrategyBase;
import com.taltevo.android.router.Router;

/** zl-999990://message/?...: opens the route message/open-session with the link's parameters. */
public class MessageScheme extends SchemeStrategyBase {

    public MessageScheme(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public boolean handle() {
        String query = Uri.parse(url).getEncodedQuery();
        return Router.open(activity, "zl://message/open-session" + (query == null ? "" : "?" + query));
    }
}
