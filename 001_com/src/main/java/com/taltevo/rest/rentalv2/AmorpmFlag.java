/*
 * Time-of-day enum, AM = 1, PM = 2, NIGHT = 3, with a reverse lookup by boxed byte.
 */
package com.taltevo.rest.rentalv2;

public enum AmorpmFlag {
    AM((byte)1), PM((byte)2), NIGHT((byte)3);

    private byte code;
    private AmorpmFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null; 3 gives NIGHT, 4 gives null.
     */
    public static AmorpmFlag fromCode(Byte code) {
        if(code == null)
            return null;

        for(AmorpmFlag val : AmorpmFlag.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
