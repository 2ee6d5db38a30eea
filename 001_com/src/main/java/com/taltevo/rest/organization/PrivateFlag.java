/*
 * Encodes public and private as byte codes 0 and 1, read through getCode.
 */
package com.taltevo.rest.organization;

public enum PrivateFlag {
    PUBLIC((byte) 0), PRIVATE((byte) 1);

    private byte code;

    private PrivateFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
