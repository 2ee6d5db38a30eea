package com.taltevo.android.browser.oauth;

/** Url fragments that ask the app to act on a page before it loads. */
public enum Oauth {
    /** Sign the url with the user's business signature. */
    SIGN_SUFFIX("sign_suffix");

    private String fragment;

    Oauth(String fragment) {
        this.fragment = fragment;
    }

    public String getFragment() {
        return fragment;
    }
}
