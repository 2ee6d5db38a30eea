/*
 * Exposes one attachment's content URL through a read-only getter.
 */
package com.taltevo.rest.pmtask;

public class PmTaskAttachmentDTO {

    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }
}
