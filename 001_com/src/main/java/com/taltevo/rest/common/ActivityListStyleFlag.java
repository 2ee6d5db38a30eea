/*
 * List style flags keyed by byte; ZUOLIN_COMMON, with code 1, is the only constant.
 */
package com.taltevo.rest.common;

public enum ActivityListStyleFlag {
    ZUOLIN_COMMON((byte)1);

    private byte code;

    private ActivityListStyleFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Returns ZUOLIN_COMMON for a boxed 1. Null, 0 or any other value gives null, so callers must
     * handle a null result.
     */
    public static ActivityListStyleFlag fromCode(Byte code) {
        if (code == null)
            return null;

        for (ActivityListStyleFlag val : ActivityListStyleFlag.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
