/*
 * Exposes two separate lists, one of FamilyDTO and one of OrganizationDTO, through getters only.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import java.util.List;

public class GetUserRelatedAddressResponse {

    private List<FamilyDTO> familyList;
    /**
     * Either list may be null on its own, independently of the other.
     */
    private List<OrganizationDTO> organizationList;

    public List<FamilyDTO> getFamilyList() {
        return familyList;
    }

    public List<OrganizationDTO> getOrganizationList() {
        return organizationList;
    }
}
