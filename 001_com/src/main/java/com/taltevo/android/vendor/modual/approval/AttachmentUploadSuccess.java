package com.taltevo.android.vendor.modual.approval;

/**
 * Posted on EventBus when a subform has finished uploading its attachments, or failed to.
 */
public class AttachmentUploadSuccess {
    public boolean isSuccess;
}
