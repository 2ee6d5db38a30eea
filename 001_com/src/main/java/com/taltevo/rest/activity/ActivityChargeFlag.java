/*
 * Maps Byte codes to charge flags; CHARGE, with code 1, is the only constant.
 */
package com.taltevo.rest.activity;

public enum ActivityChargeFlag {
    CHARGE((byte)1);

    private Byte code;
    private ActivityChargeFlag(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }

    /**
     * Scans values() in order; a null code, or any code other than 1, such as 0, returns null.
     */
    public static ActivityChargeFlag fromCode(Byte code) {
        if(code == null)
            return null;

        for(ActivityChargeFlag val : ActivityChargeFlag.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
