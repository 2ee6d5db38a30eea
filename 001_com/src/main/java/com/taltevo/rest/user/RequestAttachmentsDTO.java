/*
 * One attachment for a custom request: the name of the form field it targets, its content type,
 * and the URI of its content.
 */
package com.taltevo.rest.user;

public class RequestAttachmentsDTO {

    private String targetFieldName;
    private String contentType;
    private String contentUri;

    public void setTargetFieldName(String targetFieldName) {
        this.targetFieldName = targetFieldName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }
}
