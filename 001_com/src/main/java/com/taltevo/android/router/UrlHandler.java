package com.taltevo.android.router;

/** The scheme of the app's own routes. */
public class UrlHandler {
    public static final String PREFIX = "zl://";
}
