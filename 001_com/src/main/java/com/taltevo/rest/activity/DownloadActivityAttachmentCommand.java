/*
 * Write-only request naming an activity id and an attachment id; both Longs are stored unchecked
 * and read back only by reflection.
 */
package com.taltevo.rest.activity;

public class DownloadActivityAttachmentCommand {

    private Long activityId;
    private Long attachmentId;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setAttachmentId(Long attachmentId) {
        this.attachmentId = attachmentId;
    }
}
