/*
 * Mutable pair of a subject string and a content URL, each readable and writable. Neither is
 * checked, so null and empty values pass through unchanged.
 */
package com.taltevo.rest.forum;

public class ForwardTopicDTO {

    private String subject;
    private String contentUrl;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
