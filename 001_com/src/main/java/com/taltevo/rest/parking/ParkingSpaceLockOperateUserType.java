package com.taltevo.rest.parking;

/**
 * Identifies who operates a parking space lock, either the reserving person or the plate owner, by
 * byte code.
 */
public enum ParkingSpaceLockOperateUserType {
    RESERVE_PERSON((byte) 1), PLATE_OWNER((byte) 2);

    private byte code;

    private ParkingSpaceLockOperateUserType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Returns null both for a null code and for any byte other than 1 or 2.
     */
    public static ParkingSpaceLockOperateUserType fromCode(Byte code) {
        if (code == null)
            return null;

        for (ParkingSpaceLockOperateUserType val : ParkingSpaceLockOperateUserType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
