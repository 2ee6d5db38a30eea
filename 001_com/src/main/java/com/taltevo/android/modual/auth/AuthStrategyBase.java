package com.taltevo.android.modual.auth;

import android.app.Activity;

/** One way to authenticate. */
public abstract class AuthStrategyBase {

    protected final Activity mActivity;

    public AuthStrategyBase(Activity activity, String returnUrl) {
        mActivity = activity;
    }

    /** True when the authentication screen was opened. */
    public abstract boolean auth();
}
