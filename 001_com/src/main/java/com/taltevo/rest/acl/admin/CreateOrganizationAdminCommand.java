/*
 * Describes one admin to add: the organization id plus the contact's token and name. It has
 * setters only, and unset fields stay null.
 */
package com.taltevo.rest.acl.admin;

public class CreateOrganizationAdminCommand {

    private Long organizationId;
    private String contactToken;
    private String contactName;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
