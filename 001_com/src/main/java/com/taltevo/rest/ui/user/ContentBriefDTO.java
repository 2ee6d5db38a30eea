/*
 * Describes one search result entry, as listed in SearchContentsBySceneReponse. It holds ten
 * values that can only be read: ids, a search type name, a content type, a post URL, subject and
 * content text, footnote JSON, a news token and a forum id.
 */
package com.taltevo.rest.ui.user;

public class ContentBriefDTO {

    private Long id;
    /**
     * The search type is carried both as an id and as a display name, and nothing here keeps the
     * two in step.
     */
    private Long searchTypeId;
    private String searchTypeName;
    private String contentType;
    private String postUrl;
    private String subject;
    private String content;
    /**
     * Kept as raw JSON text and not parsed here.
     */
    private String footnoteJson;
    private String newsToken;
    private Long forumId;

    public Long getId() {
        return id;
    }

    public Long getSearchTypeId() {
        return searchTypeId;
    }

    public String getSearchTypeName() {
        return searchTypeName;
    }

    public String getContentType() {
        return contentType;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getFootnoteJson() {
        return footnoteJson;
    }

    public String getNewsToken() {
        return newsToken;
    }

    public Long getForumId() {
        return forumId;
    }
}
