/*
 * Enum with a single owner type constant; getCode returns "PARKING".
 */
package com.taltevo.rest.flow;

public enum FlowOwnerType {
    PARKING("PARKING");

    private String code;

    private FlowOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
