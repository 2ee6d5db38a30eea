/*
 * Holds the organization members found, as a list of OrganizationMemberDTO returned by reference.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.organization.OrganizationMemberDTO;

import java.util.List;

public class ListOperatePersonnelsResponse {

    private List<OrganizationMemberDTO> members;

    public List<OrganizationMemberDTO> getMembers() {
        return members;
    }
}
