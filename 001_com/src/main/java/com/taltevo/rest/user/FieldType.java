/*
 * Value types for a field, each with a string code; fromCode returns the constant whose code
 * equals the input exactly, or null.
 */
package com.taltevo.rest.user;

public enum FieldType {
    TEXT("text"), PHONE("phone"), DECIMAL("decimal"), NUMBER("number");

    private String code;

    private FieldType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * For example, fromCode("phone") returns PHONE, while both null and "PHONE" return null.
     */
    public static FieldType fromCode(String code) {
        if (code == null)
            return null;

        for (FieldType val : FieldType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
