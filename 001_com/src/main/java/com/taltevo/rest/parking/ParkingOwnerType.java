/*
 * Maps one owner kind to the string code "community" and back.
 */
package com.taltevo.rest.parking;

public enum ParkingOwnerType {
    COMMUNITY("community");

    private String code;
    private ParkingOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Uses String.equals, so the match is exact and case-sensitive: "community" gives COMMUNITY,
     * while "Community" or " community" gives null.
     */
    public static ParkingOwnerType fromCode(String code) {
        if(code == null)
            return null;

        for(ParkingOwnerType val : ParkingOwnerType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
