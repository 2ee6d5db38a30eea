/*
 * Maps three verification states to byte codes 1 to 3, and codes back to states.
 */
package com.taltevo.rest.parking;

public enum ParkingCarVerificationStatus {
    UN_AUTHORIZED((byte)1), AUDITING((byte)2), SUCCEED((byte)3);

    private byte code;
    private ParkingCarVerificationStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Scans values() in order; null, or an unknown code such as 4, returns null, while (byte) 3
     * returns SUCCEED.
     */
    public static ParkingCarVerificationStatus fromCode(Byte code) {
        if(code == null)
            return null;

        for(ParkingCarVerificationStatus val : ParkingCarVerificationStatus.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
