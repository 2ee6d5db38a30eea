package com.taltevo.android.upload;

/** The files of a PC upload were synced into the form. */
public class SyncFileCompleteEvent {
    private String uploadId;

    public SyncFileCompleteEvent(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }
}
