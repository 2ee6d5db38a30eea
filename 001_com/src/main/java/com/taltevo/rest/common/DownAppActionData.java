/*
 * Action data holding separate URL strings for Android and iOS, both read-only.
 */
package com.taltevo.rest.common;

public class DownAppActionData {
    private String androidUrl;
    private String iosUrl;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getIosUrl() {
        return iosUrl;
    }
}
