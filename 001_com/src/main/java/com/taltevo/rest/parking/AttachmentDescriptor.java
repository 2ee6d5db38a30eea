/*
 * Content type and URI can only be set, while the content URL can only be read, so each value
 * moves in one direction only.
 */
package com.taltevo.rest.parking;

public class AttachmentDescriptor {

    private String contentType;
    private String contentUri;
    private String contentUrl;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
