/*
 * Write-only request for posting an activity: subject and description, a location with
 * coordinates, start and end times as Strings, a tag, check-in and confirm flags, a creator family
 * id, a change version, a poster URI and a namespace id. No getters exist, so values leave this
 * object only by reflection, as a serializer does. Every setter stores its value unchecked.
 */
package com.taltevo.rest.activity;

public class ActivityPostCommand {

    private String subject;
    private String description;
    private String location;
    private Double latitude;
    private Double longitude;
    private String startTime;
    private String endTime;
    private String tag;
    private Byte checkinFlag;
    private Byte confirmFlag;
    private Long creatorFamilyId;
    private Integer changeVersion;
    private String posterUri;
    private Integer namespaceId;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Latitude and longitude are set separately and never checked against each other or against
     * any range.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Times are raw Strings; nothing here checks that the start comes before the end.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCheckinFlag(Byte checkinFlag) {
        this.checkinFlag = checkinFlag;
    }

    public void setConfirmFlag(Byte confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public void setCreatorFamilyId(Long creatorFamilyId) {
        this.creatorFamilyId = creatorFamilyId;
    }

    public void setChangeVersion(Integer changeVersion) {
        this.changeVersion = changeVersion;
    }

    public void setPosterUri(String posterUri) {
        this.posterUri = posterUri;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
