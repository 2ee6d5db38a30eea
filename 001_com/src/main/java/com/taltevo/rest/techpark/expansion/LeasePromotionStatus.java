/*
 * Enum with one status, RENTING, whose byte code 1 is read through getCode.
 */
package com.taltevo.rest.techpark.expansion;

public enum LeasePromotionStatus {
    RENTING((byte)1);

    private byte code;

    private LeasePromotionStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
