/*
 * Serializable holder of two attachment references, contentUri and contentUrl, each with a plain
 * getter and setter; its only fields are Strings, so Java serialization needs nothing more.
 */
package com.taltevo.rest.techpark.expansion;

import java.io.Serializable;

public class BuildingForRentAttachmentDTO implements Serializable {

    private String contentUri;
    private String contentUrl;

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
