/*
 * Maps byte codes 1 to 5 to HOUR, HALFDAY, THREETIMEADAY, DAY and MONTH.
 */
package com.taltevo.rest.rentalv2;

public enum RentalType {
    HOUR((byte)1), HALFDAY((byte)2), THREETIMEADAY((byte)3), DAY((byte)4), MONTH((byte)5);

    private byte code;
    private RentalType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Linear scan over values(); fromCode((byte)4) returns DAY, while null, 0 or 6 return null.
     */
    public static RentalType fromCode(Byte code) {
        if(code == null)
            return null;

        for(RentalType val : RentalType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
