/*
 * Maps byte codes 1 to 3 to DEFAULT, PROCESSING and RESIDED_IN.
 */
package com.taltevo.rest.techpark.expansion;

public enum ApplyEntryStatus {
    DEFAULT((byte)1), PROCESSING((byte)2), RESIDED_IN((byte)3);

    private byte code;

    private ApplyEntryStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * fromType((byte)2) returns PROCESSING; null, 0 or 4 return null.
     */
    public static ApplyEntryStatus fromType(Byte code) {
        if (code == null)
            return null;

        for (ApplyEntryStatus val : ApplyEntryStatus.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
