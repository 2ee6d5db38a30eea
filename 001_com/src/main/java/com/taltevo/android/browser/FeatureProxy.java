package com.taltevo.android.browser;

import android.content.Context;

/** The page a feature serves. */
public interface FeatureProxy {

    Context getContext();

    MyWebView getWebView();

    ActivityProxy getActivityProxy();
}
