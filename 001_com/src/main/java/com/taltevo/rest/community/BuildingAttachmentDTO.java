/*
 * Building attachment with a content type plus both a content URI and a content URL, each exposed
 * through a getter only.
 */
package com.taltevo.rest.community;

public class BuildingAttachmentDTO {

    private String contentType;
    private String contentUri;
    private String contentUrl;

    public String getContentType() {
        return contentType;
    }

    public String getContentUri() {
        return contentUri;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
