/*
 * One submitted field entry, pairing a field name with its value string and type. Name and value
 * have getters and setters, while the type can only be set.
 */
package com.taltevo.rest.general_approval;

public class PostApprovalFormItem {

    private String fieldName;
    private String fieldValue;
    private String fieldType;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }
}
