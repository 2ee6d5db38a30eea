/*
 * Lists two task categories whose string code equals the constant's own name, as getCode returns
 * it.
 */
package com.taltevo.rest.organization;

public enum OrganizationTaskCategory {
    PUBLIC_AREA("PUBLIC_AREA"), PRIVATE_OWNER("PRIVATE_OWNER");

    private String code;

    private OrganizationTaskCategory(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
