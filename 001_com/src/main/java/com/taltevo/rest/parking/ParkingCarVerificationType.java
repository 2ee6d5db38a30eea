/*
 * Maps a single verification option to the byte code 1 and back; fromCode scans the constants and
 * returns null for null or any other code.
 */
package com.taltevo.rest.parking;

public enum ParkingCarVerificationType {
    IGNORE_REPEAT_UN_AUTHORIZED((byte)1);

    private byte code;
    private ParkingCarVerificationType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Byte.equals compares against the autoboxed code, so (byte)1 gives
     * IGNORE_REPEAT_UN_AUTHORIZED and (byte)0 gives null.
     */
    public static ParkingCarVerificationType fromCode(Byte code) {
        if(code == null)
            return null;

        for(ParkingCarVerificationType val : ParkingCarVerificationType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
