/*
 * Request to delete the personnel matching a contact token within an organization.
 */
package com.taltevo.rest.organization;

public class DeleteOrganizationPersonnelByContactTokenCommand {

    private Long organizationId;
    private String contactToken;
    /**
     * Raw byte; DeleteOrganizationContactScopeType.ALL_NOTE.getCode() supplies 1 for it.
     */
    private Byte scopeType;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public void setScopeType(Byte scopeType) {
        this.scopeType = scopeType;
    }
}
