/*
 * Two-valued flag mapped to byte codes 0 and 1, with fromCode for the reverse lookup.
 */
package com.taltevo.rest.approval;

public enum TrueOrFalseFlag {
    FALSE((byte)0), TRUE((byte)1);

    /**
     * Stored as a boxed Byte, so getCode returns a Byte object. fromCode compares with equals, so
     * 1 maps to TRUE, while null or 2 gives null.
     */
    private Byte code;

    private TrueOrFalseFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }

    public static TrueOrFalseFlag fromCode(Byte code) {
        if (code == null)
            return null;

        for (TrueOrFalseFlag val : TrueOrFalseFlag.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
