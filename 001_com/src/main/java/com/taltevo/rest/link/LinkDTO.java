/*
 * Holds a link's display data: title, content type, plain and rich content, a cover URI, and two
 * URLs, url and targetUrl. Every field is private with only a getter, so values are set only by
 * reflection or from inside the class.
 */
package com.taltevo.rest.link;

public class LinkDTO {

    private String title;
    private String contentType;
    private String content;
    private String richContent;
    private String coverUri;
    private String url;
    private String targetUrl;

    public String getTitle() {
        return title;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getRichContent() {
        return richContent;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
