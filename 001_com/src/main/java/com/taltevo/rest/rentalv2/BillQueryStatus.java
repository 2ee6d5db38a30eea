/*
 * Bill filter enum, VALID = 1, FINISH = 2, CANCEL = 3, with a reverse lookup from a boxed byte.
 */
package com.taltevo.rest.rentalv2;

public enum BillQueryStatus {
    VALID((byte)1), FINISH((byte)2), CANCEL((byte)3);

    private byte code;
    private BillQueryStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null; 2 gives FINISH, 0 gives null.
     */
    public static BillQueryStatus fromCode(Byte code) {
        if(code == null)
            return null;

        for(BillQueryStatus val : BillQueryStatus.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
