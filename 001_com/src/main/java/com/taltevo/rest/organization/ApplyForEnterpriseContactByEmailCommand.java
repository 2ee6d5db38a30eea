/*
 * Request pairing an organization id with an email address for an enterprise contact application;
 * both fields have a getter and a setter.
 */
package com.taltevo.rest.organization;

public class ApplyForEnterpriseContactByEmailCommand {

    private Long organizationId;
    private String email;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
