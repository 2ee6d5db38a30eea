/*
 * Enum with one promotion type, ORDINARY, coded as the string "1" rather than as a byte.
 */
package com.taltevo.rest.techpark.expansion;

public enum LeasePromotionType {
    ORDINARY("1");

    private String code;

    private LeasePromotionType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
