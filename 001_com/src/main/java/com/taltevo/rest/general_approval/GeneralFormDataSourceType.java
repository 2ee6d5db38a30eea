/*
 * Names where a form field's value comes from, such as user details, organization or source ids,
 * custom data or lease promotion details. Each constant's code equals its own name, for example
 * USER_PHONE maps to "USER_PHONE". fromCode turns such a string back into a constant by a linear
 * scan over values().
 */
package com.taltevo.rest.general_approval;

public enum GeneralFormDataSourceType {
    USER_NAME("USER_NAME"), USER_PHONE("USER_PHONE"), USER_COMPANY("USER_COMPANY"), USER_ADDRESS("USER_ADDRESS"), ORGANIZATION_ID("ORGANIZATION_ID"), SOURCE_ID("SOURCE_ID"), CUSTOM_DATA("CUSTOM_DATA"), LEASE_PROJECT_NAME("LEASE_PROJECT_NAME"), LEASE_PROMOTION_BUILDING("LEASE_PROMOTION_BUILDING"), LEASE_PROMOTION_APARTMENT("LEASE_PROMOTION_APARTMENT"), LEASE_PROMOTION_DESCRIPTION("LEASE_PROMOTION_DESCRIPTION");

    private String code;

    private GeneralFormDataSourceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Matching is exact and case-sensitive, so "USER_NAME" returns USER_NAME, while "user_name",
     * an unknown string or null returns null; callers must handle a null result.
     */
    public static GeneralFormDataSourceType fromCode(String code) {
        if (code == null)
            return null;

        for (GeneralFormDataSourceType val : GeneralFormDataSourceType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
