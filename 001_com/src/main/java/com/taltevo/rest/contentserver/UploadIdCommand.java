/*
 * Write-only request input carrying a single upload id string.
 */
package com.taltevo.rest.contentserver;

public class UploadIdCommand {
    private String uploadId;

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
