/*
 * Enum with one owner type, COMMUNITY, whose code is the lowercase string "community".
 */
package com.taltevo.rest.techpark.rental;

public enum RentalOwnerType {
    COMMUNITY("community");

    private String code;

    private RentalOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
