/*
 * Launch ad kinds, POSTER 1 and VIDEO 2, with a lookup that returns null for null, 0 or any other
 * unmapped byte.
 */
package com.taltevo.rest.launchad;

public enum LaunchAdType {
    POSTER((byte)1), VIDEO((byte)2);

    private byte code;

    private LaunchAdType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static LaunchAdType fromCode(Byte code) {
        if (code == null)
            return null;

        for (LaunchAdType val : LaunchAdType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
