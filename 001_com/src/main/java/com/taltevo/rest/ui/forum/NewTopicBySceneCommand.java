/*
 * Gathers the values for creating one topic in a scene: forum and category ids, subject and
 * content with a content type, embedded app data, tags, attachments and a visible region. Every
 * field is private and written only through its setter, with no getters, so each value is
 * independent and unset ones stay null.
 */
package com.taltevo.rest.ui.forum;

import com.taltevo.rest.forum.AttachmentDescriptor;
import java.util.List;

public class NewTopicBySceneCommand {

    private Long forumId;
    private String sceneToken;
    /**
     * The action and content categories are separate Long ids that are set independently of each
     * other.
     */
    private Long actionCategory;
    private Long contentCategory;
    private String subject;
    private String contentType;
    private String content;
    private Long embeddedAppId;
    /**
     * The embedded app id and the JSON string are stored side by side, but nothing here requires
     * them to be set together.
     */
    private String embeddedJson;
    private String targetTag;
    private String tag;
    private List<AttachmentDescriptor> attachments;
    private Long visibleRegionId;
    private Byte visibleRegionType;

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setActionCategory(Long actionCategory) {
        this.actionCategory = actionCategory;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmbeddedAppId(Long embeddedAppId) {
        this.embeddedAppId = embeddedAppId;
    }

    public void setEmbeddedJson(String embeddedJson) {
        this.embeddedJson = embeddedJson;
    }

    public void setTargetTag(String targetTag) {
        this.targetTag = targetTag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through.
     */
    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }

    public void setVisibleRegionId(Long visibleRegionId) {
        this.visibleRegionId = visibleRegionId;
    }

    /**
     * The region type is a boxed Byte and is stored apart from the region id.
     */
    public void setVisibleRegionType(Byte visibleRegionType) {
        this.visibleRegionType = visibleRegionType;
    }
}
