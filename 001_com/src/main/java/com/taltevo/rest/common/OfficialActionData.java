/*
 * Action data that carries a single URL string, read through its getter.
 */
package com.taltevo.rest.common;

public class OfficialActionData {
    private String url;

    public String getUrl() {
        return url;
    }
}
