/*
 * Holds the matched contacts as a list of OrganizationContactDTO, returned without copying.
 */
package com.taltevo.rest.organization;

import java.util.List;

public class ListOrganizationContactCommandResponse {

    private List<OrganizationContactDTO> members;

    public List<OrganizationContactDTO> getMembers() {
        return members;
    }
}
