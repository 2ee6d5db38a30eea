/*
 * Pairs an owner's list of doorplate addresses with the id of the one already chosen; the class
 * exposes getters only, so nothing here sets the fields.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.model;

import com.taltevo.rest.organization.pm.OrganizationOwnerAddressDTO;

import java.util.List;

/**
 * The doorplates of an owner, with the one already chosen.
 */
public class ChooseOrganizationOwnerDTO {
    private OwnerDTO dto;
    /**
     * Primitive, so an unset value reads as 0 rather than null.
     */
    private long chooseId;

    public OwnerDTO getDto() {
        return dto;
    }

    public long getChooseId() {
        return chooseId;
    }

    public static class OwnerDTO {
        private List<OrganizationOwnerAddressDTO> addresses;

        public List<OrganizationOwnerAddressDTO> getAddresses() {
            return addresses;
        }
    }
}
