/*
 * Maps the four flow case list kinds to the byte codes 0 to 3, stored as a plain Byte in requests.
 */
package com.taltevo.rest.flow;

public enum FlowCaseSearchType {
    TODO_LIST((byte)0), DONE_LIST((byte)1), SUPERVISOR((byte)2), APPLIER((byte)3);

    private byte code;

    private FlowCaseSearchType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Byte.equals compares the input with each boxed code, so a Byte of 2 gives SUPERVISOR. Null
     * or any value outside 0 to 3 gives null.
     */
    public static FlowCaseSearchType fromCode(Byte code) {
        if (code == null)
            return null;

        for (FlowCaseSearchType val : FlowCaseSearchType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
