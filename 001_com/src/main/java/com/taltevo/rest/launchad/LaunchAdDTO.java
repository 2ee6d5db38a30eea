/*
 * Describes one launch ad: its content, the action it triggers, how long it shows, whether it can
 * be skipped, and how often it may appear. id, status, timesPerDay and displayInterval have
 * getters only; the other fields can also be set.
 */
package com.taltevo.rest.launchad;

public class LaunchAdDTO {
    private Long id;
    /**
     * A raw Byte. LaunchAdType.fromCode maps 1 to POSTER and 2 to VIDEO, and gives null for
     * anything else.
     */
    private Byte contentType;
    private String contentUrl;
    private String contentUri;
    /**
     * Also a raw Byte code, paired with free-form actionData that this class stores without
     * parsing.
     */
    private Byte actionType;
    private String actionData;
    private Integer durationTime;
    private Byte skipFlag;
    private Byte status;
    private Integer timesPerDay;
    private Integer displayInterval;

    public Long getId() {
        return id;
    }

    public Byte getContentType() {
        return contentType;
    }

    public void setContentType(Byte contentType) {
        this.contentType = contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public Byte getActionType() {
        return actionType;
    }

    public void setActionType(Byte actionType) {
        this.actionType = actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public Integer getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(Integer durationTime) {
        this.durationTime = durationTime;
    }

    public Byte getSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(Byte skipFlag) {
        this.skipFlag = skipFlag;
    }

    public Byte getStatus() {
        return status;
    }

    public Integer getTimesPerDay() {
        return timesPerDay;
    }

    public Integer getDisplayInterval() {
        return displayInterval;
    }
}
