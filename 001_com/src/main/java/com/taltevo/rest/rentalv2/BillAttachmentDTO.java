/*
 * Read-only attachment as returned on a bill: byte type, text content and a resource URL.
 */
package com.taltevo.rest.rentalv2;

public class BillAttachmentDTO {

    private Byte attachmentType;
    private String content;
    private String resourceUrl;

    public Byte getAttachmentType() {
        return attachmentType;
    }

    public String getContent() {
        return content;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
