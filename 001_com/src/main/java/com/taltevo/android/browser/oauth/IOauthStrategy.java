package com.taltevo.android.browser.oauth;

public interface IOauthStrategy {

    /** True when the strategy takes over the url. */
    boolean oauthStrategy();
}
