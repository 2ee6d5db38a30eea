/*
 * Two-value mapping between byte codes and pay states: 0 is UNPAY and 1 is PAY.
 */
package com.taltevo.rest.activity;

public enum ActivityRosterPayFlag {
    UNPAY((byte)0), PAY((byte)1);

    private byte code;
    private ActivityRosterPayFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * The Byte argument is compared through equals with the autoboxed field, so fromCode((byte)1)
     * yields PAY, while null or 2 yields null.
     */
    public static ActivityRosterPayFlag fromCode(Byte code) {
        if(code == null)
            return null;

        for(ActivityRosterPayFlag val : ActivityRosterPayFlag.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
