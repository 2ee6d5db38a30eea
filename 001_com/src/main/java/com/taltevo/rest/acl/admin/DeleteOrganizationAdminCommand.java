/*
 * Names the admin to remove by contact token within an organization, together with an owner type
 * and owner id. It has setters only, and any field not set stays null.
 */
package com.taltevo.rest.acl.admin;

public class DeleteOrganizationAdminCommand {

    private String ownerType;
    private Long ownerId;
    private Long organizationId;
    private String contactToken;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }
}
