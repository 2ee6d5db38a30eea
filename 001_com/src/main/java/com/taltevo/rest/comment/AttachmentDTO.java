/*
 * Attachment as returned inside CommentDTO: a content type string and a content URL, both readable
 * and writable.
 */
package com.taltevo.rest.comment;

public class AttachmentDTO {

    private String contentType;
    /**
     * Holds a URL, whereas AttachmentDescriptor carries a content URI instead.
     */
    private String contentUrl;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
