/*
 * Maps byte codes 1 and 2 to the constants Full_MONEY_CUT and Full_DAY_CUT.
 */
package com.taltevo.rest.rentalv2.admin;

public enum DiscountType {
    Full_MONEY_CUT((byte)1), Full_DAY_CUT((byte)2);

    private byte code;
    private DiscountType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * fromCode((byte)2) returns Full_DAY_CUT; null and every other code, such as 3, return null.
     */
    public static DiscountType fromCode(Byte code) {
        if(code == null)
            return null;

        for(DiscountType val : DiscountType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
