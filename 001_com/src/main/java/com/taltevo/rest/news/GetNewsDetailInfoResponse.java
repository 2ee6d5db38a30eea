/*
 * Full detail of one news item: its identity, text and URLs, source, publish time, engagement
 * counts and two byte flags. Only childCount has a setter; every other field stays fixed once the
 * object is filled.
 */
package com.taltevo.rest.news;

import java.sql.Timestamp;

public class GetNewsDetailInfoResponse {
    private String newsToken;
    private String title;
    private String author;
    /**
     * A java.sql.Timestamp, so it carries nanoseconds.
     */
    private Timestamp publishTime;
    private String content;
    private String contentUrl;
    private String coverUri;
    private String newsUrl;
    private String sourceDesc;
    private String sourceUrl;
    /**
     * The counts are boxed Longs and may be null, so unboxing an unset count throws
     * NullPointerException.
     */
    private Long likeCount;
    private Long viewCount;
    private Long childCount;
    private Byte likeFlag;
    private Byte commentFlag;

    public String getNewsToken() {
        return newsToken;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public Timestamp getPublishTime() {
        return publishTime;
    }

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public Long getViewCount() {
        return viewCount;
    }

    public Long getChildCount() {
        return childCount;
    }

    /**
     * The only mutable count; it lets a caller overwrite childCount after the rest of the response
     * is built.
     */
    public void setChildCount(Long childCount) {
        this.childCount = childCount;
    }

    public Byte getLikeFlag() {
        return likeFlag;
    }

    public Byte getCommentFlag() {
        return commentFlag;
    }
}
