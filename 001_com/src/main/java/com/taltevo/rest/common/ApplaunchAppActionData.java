/*
 * Action data holding a package string and a download string, both read-only.
 */
package com.taltevo.rest.common;

public class ApplaunchAppActionData {
    private String pkg;
    private String download;

    public String getPkg() {
        return pkg;
    }

    public String getDownload() {
        return download;
    }
}
