/*
 * Input for adding a comment: an owner token, a boxed parent comment id, the content with its
 * content type string, and a list of attachment descriptors. The attachments list is the only
 * field that can be read back; the other fields have setters only.
 */
package com.taltevo.rest.comment;

import java.util.List;

public class AddCommentCommand {

    private String ownerToken;
    private Long parentCommentId;
    private String content;
    /**
     * Free string. ContentType.fromCode maps strings such as "text" or "image" and gives null for
     * anything else.
     */
    private String contentType;
    private List<AttachmentDescriptor> attachments;

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public void setParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }
}
