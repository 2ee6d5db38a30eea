/*
 * Maps a URI-like scheme string to the strategy class that handles it. Each constant pairs a
 * prefix with a SchemeStrategyBase subclass and an on/off switch. fromScheme walks the constants
 * in declaration order to pick a handler, falling back to UnsupportScheme.
 */
package com.taltevo.android.app.scheme;

import com.taltevo.android.app.scheme.impl.ActivityScheme;
import com.taltevo.android.app.scheme.impl.BrowserScheme;
import com.taltevo.android.app.scheme.impl.MessageScheme;
import com.taltevo.android.app.scheme.impl.UnsupportScheme;
import com.taltevo.android.tools.Utils;

public enum Scheme {
    UNSUPPORT(1, "--", UnsupportScheme.class, true),
    ZL_BROWSER(4, "zl://browser", BrowserScheme.class, true),
    ZL_ACTIVITY(6, "zl-999990://activity/", ActivityScheme.class, true),
    ZL_MESSAGE(7, "zl-999990://message/", MessageScheme.class, true),
    ;

    private String scheme;
    private Class<? extends SchemeStrategyBase> schemeImpl;
    /**
     * When false, lookup skips the entry even if its prefix matches, and the search moves on to
     * later constants.
     */
    private boolean switcher = false;

    Scheme(int code, String scheme, Class<? extends SchemeStrategyBase> schemeImpl, boolean switcher) {
        this.scheme = scheme;
        this.schemeImpl = schemeImpl;
        this.switcher = switcher;
    }

    public String getScheme() {
        return this.scheme;
    }

    public static Class<? extends SchemeStrategyBase> fromScheme(String scheme) {
        if (Utils.isNullString(scheme)) {
            return UnsupportScheme.class;
        }
        for (Scheme item : Scheme.values()) {
            if (scheme.startsWith(item.getScheme())) {
                if (item.switcher) {
                    return item.schemeImpl;
                }
            }
        }
        return UnsupportScheme.class;
    }

}
