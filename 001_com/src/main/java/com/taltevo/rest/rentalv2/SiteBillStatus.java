/*
 * Maps byte codes 1 to 7 to seven bill states, RESERVED through REFUNDED, in declaration order.
 */
package com.taltevo.rest.rentalv2;

public enum SiteBillStatus {
    RESERVED((byte)1), PAYINGFINAL((byte)2), COMPLETE((byte)3), FAIL((byte)4), OVERTIME((byte)5), REFUNDING((byte)6), REFUNDED((byte)7);

    private byte code;
    private SiteBillStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Compares the boxed argument with each constant's code by value; fromCode((byte)6) yields
     * REFUNDING, and null or 8 yield null.
     */
    public static SiteBillStatus fromCode(Byte code) {
        if(code == null)
            return null;

        for(SiteBillStatus val : SiteBillStatus.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
