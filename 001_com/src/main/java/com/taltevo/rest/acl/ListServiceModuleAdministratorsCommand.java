/*
 * Holds an owner type, an owner id and an organization id. It has setters only, so a field-based
 * serializer such as Gson reads the values.
 */
package com.taltevo.rest.acl;

public class ListServiceModuleAdministratorsCommand {

    private String ownerType;
    private Long ownerId;
    private Long organizationId;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
