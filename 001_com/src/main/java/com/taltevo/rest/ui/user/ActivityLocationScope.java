/*
 * Defines two scope constants with byte codes, NEARBY as 1 and SAME_CITY as 2, and no lookup from
 * code back to constant.
 */
package com.taltevo.rest.ui.user;

public enum ActivityLocationScope {
    NEARBY((byte) 1), SAME_CITY((byte) 2);

    private byte code;

    private ActivityLocationScope(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
