package com.taltevo.android.browser;

/** The thread a page's call to a feature method runs on. */
public enum RunOnType {
    UI_THREAD
}
