/*
 * Lists the entity type codes a flow case can carry, each code equal to its constant's name.
 */
package com.taltevo.rest.flow;

public enum FlowCaseEntityType {
    TEXT("TEXT"), LIST("LIST"), MULTI_LINE("MULTI_LINE"), IMAGE("IMAGE"), FILE("FILE");

    private String code;

    private FlowCaseEntityType(String code) {
        this.code = code;
    }

    /**
     * Scans values() and matches the code exactly and case-sensitively. So "text", any unknown
     * code, and null all return null rather than throwing.
     */
    public static FlowCaseEntityType fromCode(String code) {
        if (code == null)
            return null;

        for (FlowCaseEntityType val : FlowCaseEntityType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
