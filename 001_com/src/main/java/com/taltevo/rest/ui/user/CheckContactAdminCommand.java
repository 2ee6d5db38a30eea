/*
 * Holds one organization id, which is written only through its setter.
 */
package com.taltevo.rest.ui.user;

public class CheckContactAdminCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
