/*
 * Defines a single byte-coded constant, NO, whose code is 0.
 */
package com.taltevo.rest.ui.forum;

public enum MediaDisplayFlag {
    NO((byte)0);

    private byte code;
    private MediaDisplayFlag(byte code) {
        this.code = code;
    }

    /**
     * Returns the fixed byte given to the constant.
     */
    public byte getCode() {
        return this.code;
    }
}
