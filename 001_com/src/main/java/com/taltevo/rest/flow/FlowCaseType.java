/*
 * Enum with a single constant whose code string equals its name; getCode returns it as stored.
 */
package com.taltevo.rest.flow;

public enum FlowCaseType {
    DUMB("DUMB");

    private String code;

    private FlowCaseType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
