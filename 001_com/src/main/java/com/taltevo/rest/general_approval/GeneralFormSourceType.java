/*
 * String-coded kinds of form source, such as GENERAL_APPROVE or BUILDING, each code equal to its
 * constant name and read through getCode.
 */
package com.taltevo.rest.general_approval;

public enum GeneralFormSourceType {
    GENERAL_APPROVE("GENERAL_APPROVE"), LEASE_PROMOTION("LEASE_PROMOTION"), LEASE_PROJECT("LEASE_PROJECT"), BUILDING("BUILDING");

    private String code;

    private GeneralFormSourceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
