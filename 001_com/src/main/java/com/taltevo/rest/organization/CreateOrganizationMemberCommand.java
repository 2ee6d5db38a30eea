/*
 * Request to create an organization member from an organization id, a contact name and a
 * description. None of the three has a getter.
 */
package com.taltevo.rest.organization;

public class CreateOrganizationMemberCommand {

    private Long organizationId;
    private String contactName;
    private String contactDescription;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactDescription(String contactDescription) {
        this.contactDescription = contactDescription;
    }
}
