/*
 * Action data that carries a single URL string, read through its getter.
 */
package com.taltevo.rest.common;

public class RouterActionData {
    private String url;

    public String getUrl() {
        return url;
    }
}
