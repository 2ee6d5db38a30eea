/*
 * Read-only task log entry holding a byte status code, text content and a list of
 * PmTaskAttachmentDTO attachments.
 */
package com.taltevo.rest.pmtask;

import java.util.List;

public class PmTaskLogDTO {

    private Byte status;
    private String content;
    private List<PmTaskAttachmentDTO> attachments;

    public Byte getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object.
     */
    public List<PmTaskAttachmentDTO> getAttachments() {
        return attachments;
    }
}
