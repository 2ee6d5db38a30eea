/*
 * Attachment as sent in AddCommentCommand: a content type and a content URI, both set through
 * setters only.
 */
package com.taltevo.rest.comment;

public class AttachmentDescriptor {

    private String contentType;
    private String contentUri;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }
}
