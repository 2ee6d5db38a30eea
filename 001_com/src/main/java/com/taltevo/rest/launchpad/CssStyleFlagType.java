/*
 * Single-value flag: YES has code 1. fromCode returns YES only for (byte)1, and null for null, 0
 * or any other byte.
 */
package com.taltevo.rest.launchpad;

public enum CssStyleFlagType {
    YES((byte)1);

    private byte code;

    private CssStyleFlagType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static CssStyleFlagType fromCode(Byte code) {
        if (code == null)
            return null;

        for (CssStyleFlagType val : CssStyleFlagType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
