/*
 * Read-only page of ActivityAttachmentDTO items plus a nextPageAnchor whose Long type matches
 * ListActivityAttachmentsCommand.setPageAnchor.
 */
package com.taltevo.rest.activity;

import java.util.List;

public class ListActivityAttachmentsResponse {

    private Long nextPageAnchor;
    private List<ActivityAttachmentDTO> attachments;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<ActivityAttachmentDTO> getAttachments() {
        return attachments;
    }
}
