package com.taltevo.android.router;

/** The server's pages that the app opens by id. */
public enum Protocol {
    POLL_DETAIL("/poll/detail?pollId=%d");

    private final String url;

    Protocol(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
