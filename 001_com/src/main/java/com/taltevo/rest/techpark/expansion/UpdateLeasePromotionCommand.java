/*
 * Request describing a lease promotion change. It holds the promotion id, its building id and
 * name, a poster URI, rent areas, contacts and phone, a description, an entry time and its flag,
 * an address id, an orientation, a rent amount and a list of attachments. Each field is set by its
 * own setter, and none can be read back here.
 */
package com.taltevo.rest.techpark.expansion;

import java.math.BigDecimal;
import java.util.List;

public class UpdateLeasePromotionCommand {

    private Long id;
    private Long buildingId;
    private String buildingName;
    private String posterUri;
    /**
     * Held as a single String, not a number, unlike rentAmount.
     */
    private String rentAreas;
    private String contacts;
    private String contactPhone;
    private String description;
    /**
     * Boxed Long kept separate from enterTimeFlag, and either one may be left null.
     */
    private Long enterTime;
    private Byte enterTimeFlag;
    private Long addressId;
    private String orientation;
    /**
     * BigDecimal keeps exact decimal amounts, free of the rounding a double would bring.
     */
    private BigDecimal rentAmount;
    private List<BuildingForRentAttachmentDTO> attachments;

    public void setId(Long id) {
        this.id = id;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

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

    /**
     * Stores the caller's list itself, so later changes to that list show through this command.
     */
    public void setAttachments(List<BuildingForRentAttachmentDTO> attachments) {
        this.attachments = attachments;
    }
}
