/*
 * Input for a feedback report: a feedback type, a target given as an id plus a type, contact
 * details, a content category, the text, and a URI for proof material.
 */
package com.taltevo.rest.user;

public class FeedbackCommand {

    /**
     * feedbackType and targetType are Byte wrappers, so an unset value is null and any value must
     * fit in -128 to 127.
     */
    private Byte feedbackType;
    private Long targetId;
    private Byte targetType;
    private String contact;
    private Long contentCategory;
    private String content;
    private String proofResourceUri;

    public void setFeedbackType(Byte feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(Byte targetType) {
        this.targetType = targetType;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProofResourceUri(String proofResourceUri) {
        this.proofResourceUri = proofResourceUri;
    }
}
