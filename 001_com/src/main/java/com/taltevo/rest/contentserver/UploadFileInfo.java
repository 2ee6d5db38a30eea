/*
 * Describes one uploaded file by name, size, uri and url. Only fileName can be read back as well
 * as set.
 */
package com.taltevo.rest.contentserver;

public class UploadFileInfo {
    private String fileName;
    /**
     * size is a nullable Long, and no unit is fixed in this class.
     */
    private Long size;
    private String uri;
    private String url;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
