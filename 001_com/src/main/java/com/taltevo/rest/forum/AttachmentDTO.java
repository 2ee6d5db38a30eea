/*
 * Mutable attachment record with a content type, a content URI, a content URL and a metadata
 * string, each with a getter and setter. PostDTO keeps a list of these. The URI and URL are
 * separate fields, so setting one leaves the other unchanged.
 */
package com.taltevo.rest.forum;

public class AttachmentDTO {

    private String contentType;
    private String contentUri;
    private String contentUrl;
    /**
     * An opaque String that nothing here parses or checks.
     */
    private String metadata;

    public String getContentType() {
        return contentType;
    }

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

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }
}
