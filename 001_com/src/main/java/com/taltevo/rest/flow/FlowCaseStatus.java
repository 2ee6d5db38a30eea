/*
 * Byte codes 1 to 3 for flow case states. There is no reverse lookup, so callers compare against
 * getCode() themselves.
 */
package com.taltevo.rest.flow;

public enum FlowCaseStatus {
    PROCESS((byte)1), FINISHED((byte)2), ABSORTED((byte)3);

    private byte code;

    private FlowCaseStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
