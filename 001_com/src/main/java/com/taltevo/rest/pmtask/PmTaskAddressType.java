/*
 * Gives one address kind, FAMILY, the byte code 1, read through getCode.
 */
package com.taltevo.rest.pmtask;

public enum PmTaskAddressType {
    FAMILY((byte) 1);

    private byte code;

    private PmTaskAddressType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
