/*
 * Action data holding a URL and a boxed declare flag byte, both read-only.
 */
package com.taltevo.rest.common;

public class ThirdPartActionData {
    private String url;
    private Byte declareFlag;

    public String getUrl() {
        return url;
    }

    public Byte getDeclareFlag() {
        return declareFlag;
    }
}
