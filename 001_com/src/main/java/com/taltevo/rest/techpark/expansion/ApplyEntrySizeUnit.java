/*
 * Single-constant enum giving SQUARE_METERS the byte code 1, read with getCode.
 */
package com.taltevo.rest.techpark.expansion;

public enum ApplyEntrySizeUnit {
    SQUARE_METERS((byte)1);

    private byte code;

    private ApplyEntrySizeUnit(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
