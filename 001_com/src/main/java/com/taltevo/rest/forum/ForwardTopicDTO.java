package com.taltevo.rest.forum;

public class ForwardTopicDTO {

    private String subject;
    private String contentUrl;

    public String getSubject() {
        return subject;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
