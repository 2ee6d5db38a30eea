package com.taltevo.android.volley.vendor.storage;

/**
 * Where the content server keeps an uploaded file: its uri, and the url to show it.
 */
public class UploadedUri {

    private String uri;
    private String url;

    public String getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }
}
