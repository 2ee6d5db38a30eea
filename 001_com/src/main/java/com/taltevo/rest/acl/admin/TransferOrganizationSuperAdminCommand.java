/*
 * Describes a handover within one organization, from the current contact's token and name to the
 * new contact's token and name. All five fields are objects with setters only, so any left unset
 * stays null rather than empty.
 */
package com.taltevo.rest.acl.admin;

public class TransferOrganizationSuperAdminCommand {

    private Long organizationId;
    private String originalContactToken;
    private String originalContactName;
    private String newContactToken;
    private String newContactName;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setOriginalContactToken(String originalContactToken) {
        this.originalContactToken = originalContactToken;
    }

    public void setOriginalContactName(String originalContactName) {
        this.originalContactName = originalContactName;
    }

    public void setNewContactToken(String newContactToken) {
        this.newContactToken = newContactToken;
    }

    public void setNewContactName(String newContactName) {
        this.newContactName = newContactName;
    }
}
