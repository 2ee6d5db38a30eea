/*
 * Single byte code, YES as 1, with no reverse lookup method.
 */
package com.taltevo.rest.organization;

public enum OfficialFlag {
    YES((byte) 1);

    private byte code;

    private OfficialFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
