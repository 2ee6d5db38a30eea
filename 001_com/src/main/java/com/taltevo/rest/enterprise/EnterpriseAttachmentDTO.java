/*
 * Holds a single content URL string, exposed read-only.
 */
package com.taltevo.rest.enterprise;

public class EnterpriseAttachmentDTO {

    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }
}
