/*
 * Field visibility modes READONLY and HIDDEN, each coded by its own name. With no getCode in this
 * enum, fromCode is the only place the codes are read.
 */
package com.taltevo.rest.general_approval;

public enum GeneralFormDataVisibleType {
    READONLY("READONLY"), HIDDEN("HIDDEN");

    private String code;

    private GeneralFormDataVisibleType(String code) {
        this.code = code;
    }

    /**
     * Case-sensitive scan, so "HIDDEN" maps to HIDDEN and anything else, including null, yields
     * null.
     */
    public static GeneralFormDataVisibleType fromCode(String code) {
        if (code == null)
            return null;

        for (GeneralFormDataVisibleType val : GeneralFormDataVisibleType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
