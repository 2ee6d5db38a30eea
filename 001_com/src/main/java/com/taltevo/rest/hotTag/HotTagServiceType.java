/*
 * Three service kinds with lowercase string codes, and no lookup from a code back to a kind.
 */
package com.taltevo.rest.hotTag;

public enum HotTagServiceType {
    TOPIC("topic"), POLL("poll"), ACTIVITY("activity");

    private String code;
    private HotTagServiceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
