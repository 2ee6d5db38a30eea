/*
 * Four user role codes equal to their names; getCode yields strings that fit the String
 * flowUserType fields of requests.
 */
package com.taltevo.rest.flow;

public enum FlowUserType {
    APPLIER("APPLIER"), PROCESSOR("PROCESSOR"), SUPERVISOR("SUPERVISOR"), NO_USER("NO_USER");

    private String code;

    private FlowUserType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
