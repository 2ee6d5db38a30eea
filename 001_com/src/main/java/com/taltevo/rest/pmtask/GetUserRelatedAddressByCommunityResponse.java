/*
 * Returns a user's name together with three address lists: families, organization addresses and
 * task history addresses. Each getter hands back the stored list itself, or null when that list
 * was never set.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrgAddressDTO;

import java.util.List;

public class GetUserRelatedAddressByCommunityResponse {

    private List<FamilyDTO> familyList;
    private List<OrgAddressDTO> organizationList;
    private List<PmTaskHistoryAddressDTO> historyAddresses;
    private String userName;

    public List<FamilyDTO> getFamilyList() {
        return familyList;
    }

    public List<OrgAddressDTO> getOrganizationList() {
        return organizationList;
    }

    public List<PmTaskHistoryAddressDTO> getHistoryAddresses() {
        return historyAddresses;
    }

    public String getUserName() {
        return userName;
    }
}
