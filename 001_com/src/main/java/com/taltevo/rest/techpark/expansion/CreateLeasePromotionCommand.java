/*
 * Write-only request for creating a lease promotion: community, building and address ids, rent
 * type, areas and amount, contacts, description, entry time and flag, orientation, issuer type, a
 * poster URI and attachments. Each setter stores its argument as given, with no validation or
 * copying.
 */
package com.taltevo.rest.techpark.expansion;

import java.math.BigDecimal;
import java.util.List;

public class CreateLeasePromotionCommand {

    private Long communityId;
    private Long buildingId;
    private String buildingName;
    private String rentType;
    private String posterUri;
    private String rentAreas;
    private String contacts;
    private String contactPhone;
    private String description;
    /**
     * enterTime is a Long here, whereas BuildingForRentDTO exposes enterTime as a
     * java.sql.Timestamp.
     */
    private Long enterTime;
    private Byte enterTimeFlag;
    private Long addressId;
    private String orientation;
    /**
     * rentAmount is a BigDecimal, so an amount like 2500.50 keeps its exact decimal digits.
     */
    private BigDecimal rentAmount;
    private String issuerType;
    private List<BuildingForRentAttachmentDTO> attachments;

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    /**
     * Only a poster URI is set here, while BuildingForRentDTO exposes a posterUrl instead.
     */
    public void setPosterUri(String posterUri) {
        this.posterUri = posterUri;
    }

    public void setRentAreas(String rentAreas) {
        this.rentAreas = rentAreas;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnterTime(Long enterTime) {
        this.enterTime = enterTime;
    }

    public void setEnterTimeFlag(Byte enterTimeFlag) {
        this.enterTimeFlag = enterTimeFlag;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setRentAmount(BigDecimal rentAmount) {
        this.rentAmount = rentAmount;
    }

    public void setIssuerType(String issuerType) {
        this.issuerType = issuerType;
    }

    /**
     * The list reference is stored as is, so later changes the caller makes to that list show up
     * in this command.
     */
    public void setAttachments(List<BuildingForRentAttachmentDTO> attachments) {
        this.attachments = attachments;
    }
}
