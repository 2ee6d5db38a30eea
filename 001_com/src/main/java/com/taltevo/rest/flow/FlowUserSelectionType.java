/*
 * Two selection type codes equal to their constant names; for example, POSITION.getCode() returns
 * "POSITION".
 */
package com.taltevo.rest.flow;

public enum FlowUserSelectionType {
    MANAGER("MANAGER"), POSITION("POSITION");

    private String code;

    private FlowUserSelectionType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
