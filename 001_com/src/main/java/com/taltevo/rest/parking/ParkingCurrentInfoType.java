/*
 * Enumerates three info kinds with byte codes 1 to 3 and finds a Byte code's constant by linear
 * scan.
 */
package com.taltevo.rest.parking;

public enum ParkingCurrentInfoType {
    NONE((byte)1), CAR_NUM((byte)2), FREE_PLACE((byte)3);

    private byte code;
    private ParkingCurrentInfoType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * (byte)3 returns FREE_PLACE; null or any code outside 1 to 3 returns null.
     */
    public static ParkingCurrentInfoType fromCode(Byte code) {
        if(code == null)
            return null;

        for(ParkingCurrentInfoType val : ParkingCurrentInfoType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
