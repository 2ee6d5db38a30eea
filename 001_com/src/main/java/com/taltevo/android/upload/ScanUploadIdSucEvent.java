package com.taltevo.android.upload;

/** The upload id read from the PC upload page's QR code. */
public class ScanUploadIdSucEvent {
    private String uploadId;

    public ScanUploadIdSucEvent(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }
}
