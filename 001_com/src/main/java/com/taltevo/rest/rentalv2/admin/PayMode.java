/*
 * Maps byte codes 1 to 3 to ONLINE_PAY, OFFLINE_PAY and APPROVE_ONLINE_PAY.
 */
package com.taltevo.rest.rentalv2.admin;

public enum PayMode {
    ONLINE_PAY((byte)1), OFFLINE_PAY((byte)2), APPROVE_ONLINE_PAY((byte)3);

    private byte code;
    private PayMode(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * fromCode((byte)3) returns APPROVE_ONLINE_PAY; null or an unknown code such as 0 returns
     * null.
     */
    public static PayMode fromCode(Byte code) {
        if(code == null)
            return null;

        for(PayMode val : PayMode.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
