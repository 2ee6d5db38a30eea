/*
 * Fallback for links of a scheme with no handler: handle always returns false, so the link counts
 * as not handled.
 */
package com.taltevo.android.app.scheme.impl;

import android.app.Activity;

import com.taltevo.android.app.scheme.SchemeStrategyBase;

public class UnsupportScheme extends SchemeStrategyBase {

    public UnsupportScheme(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public boolean handle() {
        return false;
    }
}
