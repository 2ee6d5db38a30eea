/*
 * Enum of lease issuer kinds; its only constant has a code string equal to its own name.
 */
package com.taltevo.rest.techpark.expansion;

public enum LeaseIssuerType {
    NORMAL_USER("NORMAL_USER");

    private String code;

    private LeaseIssuerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
