/*
 * A single group type, DEPARTMENT, whose code equals its constant name; there is no reverse
 * lookup.
 */
package com.taltevo.rest.organization;

public enum OrganizationGroupType {
    DEPARTMENT("DEPARTMENT");

    private String code;

    private OrganizationGroupType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
