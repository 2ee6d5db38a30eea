/*
 * Comment record used in responses: its id, the owner token, a parent comment id, the content and
 * its content type, attachments, the creator's uid, nickname and avatar URL, and a creation
 * timestamp. AddCommentRestResponse returns one of these on its own, and ListCommentsResponse
 * returns them in pages. ownerToken and parentCommentId can be set but not read back through this
 * class; every other field has both a getter and a setter.
 */
package com.taltevo.rest.comment;

import java.sql.Timestamp;
import java.util.List;

public class CommentDTO {

    private Long id;
    private String ownerToken;
    private Long parentCommentId;
    private String content;
    private String contentType;
    /**
     * Holds AttachmentDTO entries with URLs, whereas AddCommentCommand takes AttachmentDescriptor
     * entries with URIs.
     */
    private List<AttachmentDTO> attachments;
    private Long creatorUid;
    private String creatorNickName;
    private String creatorAvatarUrl;
    /**
     * java.sql.Timestamp is mutable, so the setter stores the caller's own instance, and later
     * changes to that object show through getCreateTime.
     */
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }

    public void setParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
