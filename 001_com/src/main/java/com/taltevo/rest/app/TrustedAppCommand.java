/*
 * Command that carries a single app key string, set through its only setter.
 */
package com.taltevo.rest.app;

public class TrustedAppCommand {

    private String appKey;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
