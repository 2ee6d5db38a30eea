/*
 * Write-only request to claim an apartment by community id plus building and apartment names, with
 * two further Long ids, replacedAddressId and historyId, that stay null if unset. Fields are
 * stored unchecked and read back only by reflection.
 */
package com.taltevo.rest.address;

public class ClaimAddressCommand {

    private Long communityId;
    private String buildingName;
    private String apartmentName;
    private Long replacedAddressId;
    private Long historyId;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public void setReplacedAddressId(Long replacedAddressId) {
        this.replacedAddressId = replacedAddressId;
    }

    public void setHistoryId(Long historyId) {
        this.historyId = historyId;
    }
}
