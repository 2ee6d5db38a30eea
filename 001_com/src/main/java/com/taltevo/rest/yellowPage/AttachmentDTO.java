/*
 * Describes one attachment: its display name, its content URL and its file size as a nullable
 * Integer.
 */
package com.taltevo.rest.yellowPage;

public class AttachmentDTO {

    private String name;
    private String contentUrl;
    private Integer fileSize;

    public String getName() {
        return name;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public Integer getFileSize() {
        return fileSize;
    }
}
