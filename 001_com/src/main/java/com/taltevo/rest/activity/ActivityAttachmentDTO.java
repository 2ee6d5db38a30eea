/*
 * Read-only record of one attachment: its id, the id of the activity it belongs to, its name, its
 * size and its content URL.
 */
package com.taltevo.rest.activity;

public class ActivityAttachmentDTO {

    private Long id;
    private Long activityId;
    private String name;
    private Integer fileSize;
    private String contentUrl;

    public Long getId() {
        return id;
    }

    public Long getActivityId() {
        return activityId;
    }

    public String getName() {
        return name;
    }

    /**
     * The size is an Integer, not an int, so a missing size reads as null, and unboxing it throws
     * NullPointerException.
     */
    public Integer getFileSize() {
        return fileSize;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
