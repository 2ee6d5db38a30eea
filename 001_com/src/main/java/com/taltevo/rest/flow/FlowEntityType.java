/*
 * Two entity type codes equal to their constant names; for example, FLOW_USER.getCode() returns
 * "FLOW_USER".
 */
package com.taltevo.rest.flow;

public enum FlowEntityType {
    FLOW_USER("FLOW_USER"), FLOW_SELECTION("FLOW_SELECTION");

    private String code;

    private FlowEntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
