/*
 * Holds two link strings, a download URL and an info URL, both read-only.
 */
package com.taltevo.rest.version;

public class VersionUrlResponse {
    private String downloadUrl;
    private String infoUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }
}
