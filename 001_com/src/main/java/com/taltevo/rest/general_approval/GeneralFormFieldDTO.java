/*
 * Read-only description of one form field: internal and display names, type, description, value,
 * extra data, a required flag, and visibility and data source settings. Type, visibility and data
 * source are raw strings; GeneralFormFieldType, GeneralFormDataVisibleType and
 * GeneralFormDataSourceType each offer a fromCode taking such a string.
 */
package com.taltevo.rest.general_approval;

public class GeneralFormFieldDTO {

    private String fieldName;
    private String fieldDisplayName;
    private String fieldType;
    private String fieldDesc;
    private String fieldValue;
    /**
     * Free-form string; nothing in this class parses it.
     */
    private String fieldExtra;
    private Byte requiredFlag;
    private String visibleType;
    private String dataSourceType;

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldDisplayName() {
        return fieldDisplayName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getFieldDesc() {
        return fieldDesc;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public String getFieldExtra() {
        return fieldExtra;
    }

    public Byte getRequiredFlag() {
        return requiredFlag;
    }

    public String getVisibleType() {
        return visibleType;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }
}
