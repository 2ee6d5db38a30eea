/*
 * Open and closed states keyed by byte codes 1 and 2, with fromCode mapping a boxed byte back to
 * its constant.
 */
package com.taltevo.rest.forum;

public enum UsedAndRentalStatus {
    OPEN((byte)1), CLOSE((byte)2);

    private byte code;
    private UsedAndRentalStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * A null code returns null at once instead of failing in the comparison below.
     */
    public static UsedAndRentalStatus fromCode(Byte code) {
        if(code == null)
            return null;

        for(UsedAndRentalStatus val : UsedAndRentalStatus.values()) {
            // code.equals(val.code) autoboxes the primitive byte, so a Byte 2 matches CLOSE; a
            // code such as 3 matches nothing and the method falls through to null.
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
