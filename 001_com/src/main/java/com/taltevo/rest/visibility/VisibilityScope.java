/*
 * A one-value scope enum: ALL carries byte code 1, which getCode returns.
 */
package com.taltevo.rest.visibility;

public enum VisibilityScope {
    ALL((byte)1);

    private byte code;
    private VisibilityScope(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
