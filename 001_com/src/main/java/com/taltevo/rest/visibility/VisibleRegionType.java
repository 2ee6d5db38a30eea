/*
 * A one-value region type enum: COMMUNITY carries byte code 1, which getCode returns.
 */
package com.taltevo.rest.visibility;

public enum VisibleRegionType {
    COMMUNITY((byte)1);

    private byte code;
    private VisibleRegionType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
