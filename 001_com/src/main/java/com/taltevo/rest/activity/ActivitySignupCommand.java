/*
 * Write-only signup request: an activity id, adult and child counts, and the contact and
 * organization details of the person signing up. Without getters, its fields are read back only by
 * reflection, as a serializer does.
 */
package com.taltevo.rest.activity;

public class ActivitySignupCommand {

    private Long activityId;
    private Integer adultCount;
    private Integer childCount;
    private String phone;
    private String realName;
    private String organizationName;
    private Long organizationId;
    private String position;
    private String email;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    /**
     * Counts are boxed Integers stored unchecked, so null or negative values pass through as
     * given.
     */
    public void setAdultCount(Integer adultCount) {
        this.adultCount = adultCount;
    }

    public void setChildCount(Integer childCount) {
        this.childCount = childCount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * organizationId and organizationName are set independently, and nothing keeps them
     * consistent.
     */
    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
