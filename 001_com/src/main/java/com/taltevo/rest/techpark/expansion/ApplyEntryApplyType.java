/*
 * Maps byte codes 1 to 5 to APPLY, EXPANSION, RENEW, BAIHUI and MAKER_ZONE.
 */
package com.taltevo.rest.techpark.expansion;

public enum ApplyEntryApplyType {
    APPLY((byte)1), EXPANSION((byte)2), RENEW((byte)3), BAIHUI((byte)4), MAKER_ZONE((byte)5);

    private byte code;

    private ApplyEntryApplyType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * The reverse lookup is named fromType here; fromType((byte)3) returns RENEW, and null or 6
     * return null.
     */
    public static ApplyEntryApplyType fromType(Byte code) {
        if (code == null)
            return null;

        for (ApplyEntryApplyType val : ApplyEntryApplyType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
