/*
 * Attachment record like AttachmentDTO but without metadata. Its content type can be set but has
 * no getter, while the URI and URL can be both read and written.
 */
package com.taltevo.rest.forum;

public class AttachmentDescriptor {

    private String contentType;
    private String contentUri;
    private String contentUrl;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
