/*
 * Read-only description of one form field: its internal name, display name, value type, content
 * type, description and two Byte flags.
 */
package com.taltevo.rest.user;

public class FieldDTO {

    private String fieldName;
    private String fieldDisplayName;
    /**
     * fieldType and fieldContentType are plain strings. FieldType.fromCode and
     * FieldContentType.fromCode can turn them into enum constants and yield null for unknown
     * codes.
     */
    private String fieldType;
    private String fieldContentType;
    private String fieldDesc;
    private Byte dynamicFlag;
    private Byte requiredFlag;

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldDisplayName() {
        return fieldDisplayName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getFieldContentType() {
        return fieldContentType;
    }

    public String getFieldDesc() {
        return fieldDesc;
    }

    public Byte getDynamicFlag() {
        return dynamicFlag;
    }

    public Byte getRequiredFlag() {
        return requiredFlag;
    }
}
