/*
 * Group approval states with byte codes: WAITING_FOR_APPROVING is 1 and AGREEMENT is 2.
 */
package com.taltevo.rest.group;

public enum ApprovalStatus {
    WAITING_FOR_APPROVING((byte)1), AGREEMENT((byte)2);

    private byte code;
    private ApprovalStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
