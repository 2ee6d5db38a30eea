/*
 * One organization contact: target id, name, contact token, avatar and job position, all exposed
 * through getters only. Nothing in the class can change a field once the object is filled.
 */
package com.taltevo.rest.organization;

public class OrganizationContactDTO {

    private Long targetId;
    private String contactName;
    private String contactToken;
    private String avatar;
    private String jobPosition;

    public Long getTargetId() {
        return targetId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactToken() {
        return contactToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getJobPosition() {
        return jobPosition;
    }
}
