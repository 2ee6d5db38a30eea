/*
 * Groups several CreateOrganizationAdminCommand entries under one organization id. The setter
 * stores the list it is given, not a copy.
 */
package com.taltevo.rest.acl.admin;

import java.util.List;

public class CreateOrganizationAdminsCommand {

    private Long organizationId;
    private List<CreateOrganizationAdminCommand> commands;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setCommands(List<CreateOrganizationAdminCommand> commands) {
        this.commands = commands;
    }
}
