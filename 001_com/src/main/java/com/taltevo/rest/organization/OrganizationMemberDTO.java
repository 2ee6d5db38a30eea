/*
 * Holds one organization member's data: an id, a target id, a contact name and a processing task
 * count, all read-only through getters.
 */
package com.taltevo.rest.organization;

public class OrganizationMemberDTO {

    private Long id;
    private Long targetId;
    private String contactName;
    private Integer proccesingTaskCount;

    public Long getId() {
        return id;
    }

    public Long getTargetId() {
        return targetId;
    }

    public String getContactName() {
        return contactName;
    }

    public Integer getProccesingTaskCount() {
        return proccesingTaskCount;
    }
}
