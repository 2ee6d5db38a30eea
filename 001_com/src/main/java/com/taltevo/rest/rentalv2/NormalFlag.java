/*
 * Maps the two byte codes 0 and 1 to NONEED and NEED, and back again.
 */
package com.taltevo.rest.rentalv2;

public enum NormalFlag {
    NONEED((byte)0), NEED((byte)1);

    private byte code;
    private NormalFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Scans values() and compares the boxed code by value; fromCode((byte)1) gives NEED, while
     * null or any other code, such as 2, gives null.
     */
    public static NormalFlag fromCode(Byte code) {
        if(code == null)
            return null;

        for(NormalFlag val : NormalFlag.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
