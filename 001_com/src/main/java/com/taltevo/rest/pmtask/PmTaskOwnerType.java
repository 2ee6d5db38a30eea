/*
 * Owner type enum with one constant, COMMUNITY, mapped to the string code "community".
 */
package com.taltevo.rest.pmtask;

public enum PmTaskOwnerType {
    COMMUNITY("community");

    private String code;

    private PmTaskOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
