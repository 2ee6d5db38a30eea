package com.taltevo.android.app.scheme;

import android.app.Activity;

/** Handles the urls of one scheme. */
public abstract class SchemeStrategyBase {

    protected final Activity activity;
    protected final String url;

    public SchemeStrategyBase(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /** True when the url was handled. */
    public abstract boolean handle();
}
