/*
 * Maps the single parameter type FAMILY to byte code 1. There is no lookup from code back to
 * constant.
 */
package com.taltevo.rest.family;

public enum ParamType {
    FAMILY((byte) 1);

    private byte code;

    private ParamType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
