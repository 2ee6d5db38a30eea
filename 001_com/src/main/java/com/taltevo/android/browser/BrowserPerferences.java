package com.taltevo.android.browser;

public class BrowserPerferences {

    /** Sites whose disclaimer the user accepted, one per line. */
    public static final String KEY_DISCLAIMER_ACCEPTED = "key_browser_disclaimer_accepted";
}
