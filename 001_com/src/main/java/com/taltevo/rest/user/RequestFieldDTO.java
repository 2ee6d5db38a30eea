/*
 * Read-only name, value and content type of one request field, all held as strings.
 */
package com.taltevo.rest.user;

public class RequestFieldDTO {

    private String fieldName;
    private String fieldValue;
    private String fieldContentType;

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public String getFieldContentType() {
        return fieldContentType;
    }
}
