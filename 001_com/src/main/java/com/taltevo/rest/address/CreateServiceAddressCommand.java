/*
 * Write-only request for a service address: a region id, the address text, and a contact given as
 * a type, a token and a name. Values are stored unchecked and read back only by reflection.
 */
package com.taltevo.rest.address;

public class CreateServiceAddressCommand {

    private Long regionId;
    private String address;
    private Byte contactType;
    private String contactToken;
    private String contactName;

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactType(Byte contactType) {
        this.contactType = contactType;
    }

    /**
     * The token and the type are set separately, and nothing here checks that they agree.
     */
    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
