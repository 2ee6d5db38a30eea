/*
 * One uploaded file reference: a uri that can be read back and a file name that can only be set.
 */
package com.taltevo.rest.general_approval;

public class PostApprovalFormFileDTO {

    private String uri;
    private String fileName;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
