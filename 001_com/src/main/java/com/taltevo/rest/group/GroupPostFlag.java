/*
 * Post permission codes: ALL is 1 and ADMIN_ONLY is 2; no constant uses 0.
 */
package com.taltevo.rest.group;

public enum GroupPostFlag {
    ALL((byte)1), ADMIN_ONLY((byte)2);

    private byte code;
    private GroupPostFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
