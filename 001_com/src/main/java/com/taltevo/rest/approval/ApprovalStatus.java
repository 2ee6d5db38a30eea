/*
 * Approval states, each tied to a fixed byte code from 1 to 3, which getCode returns.
 */
package com.taltevo.rest.approval;

public enum ApprovalStatus {
    WAITING_FOR_APPROVING((byte)1), AGREEMENT((byte)2), REJECTION((byte)3);

    private byte code;

    private ApprovalStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
