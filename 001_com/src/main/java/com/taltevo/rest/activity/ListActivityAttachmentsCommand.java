/*
 * Write-only request for one activity's attachments, with a Long pageAnchor for paging; both
 * fields are stored unchecked.
 */
package com.taltevo.rest.activity;

public class ListActivityAttachmentsCommand {

    private Long activityId;
    private Long pageAnchor;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
