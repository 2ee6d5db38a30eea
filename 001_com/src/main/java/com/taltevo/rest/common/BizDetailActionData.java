/*
 * Action data that carries a single URL string, exposed through a getter only.
 */
package com.taltevo.rest.common;

public class BizDetailActionData {
    private String url;

    public String getUrl() {
        return url;
    }
}
