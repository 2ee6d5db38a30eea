/*
 * Request to add a person to an organization: names, gender, a contact token with its region code,
 * email, department ids, a visibility flag and the organization id. Every field has only a setter,
 * so a caller fills it and only reflection reads it back.
 */
package com.taltevo.rest.organization;

import java.util.List;

public class AddOrganizationPersonnelV2Command {

    private String contactName;
    private String enName;
    private Byte gender;
    private String contactToken;
    private String regionCode;
    private String email;
    private List<Long> departmentIds;
    private Byte visibleFlag;
    private Long organizationId;

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list show up here.
     */
    public void setDepartmentIds(List<Long> departmentIds) {
        this.departmentIds = departmentIds;
    }

    public void setVisibleFlag(Byte visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
