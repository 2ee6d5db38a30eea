package com.taltevo.android.browser;

/** A group of native methods offered to page script; one instance per page. */
public abstract class Feature {

    private final FeatureProxy mProxy;

    public Feature(FeatureProxy proxy) {
        mProxy = proxy;
    }

    public FeatureProxy getProxy() {
        return mProxy;
    }

    /** The page is gone: release what the feature holds. */
    protected void onRecycle() {
    }
}
