/*
 * Serializable listing of space for rent in a building: ids, names, position and area text,
 * orientation, a BigDecimal rentAmount with unit text, contacts, a Timestamp enterTime with its
 * flag, image and detail URLs, a deleteFlag and an attachment list. deleteFlag is the only field
 * with a setter.
 */
package com.taltevo.rest.techpark.expansion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

public class BuildingForRentDTO implements Serializable {

    private Long id;
    private Long buildingId;
    private String buildingName;
    private String apartmentName;
    private Long addressId;
    private String rentPosition;
    private String rentAreas;
    private String orientation;
    /**
     * rentAmount is a BigDecimal, so compare amounts with compareTo; equals treats 3000.0 and
     * 3000.00 as unequal.
     */
    private BigDecimal rentAmount;
    private String unit;
    private String contacts;
    private String contactPhone;
    private String description;
    /**
     * enterTime is a java.sql.Timestamp here, while CreateLeasePromotionCommand carries an
     * enterTime as a Long.
     */
    private Timestamp enterTime;
    private Byte enterTimeFlag;
    private String posterUrl;
    private String detailUrl;
    private Byte deleteFlag;
    /**
     * Java serialization of this object succeeds only if the runtime List behind attachments is
     * itself serializable; the getter returns that list uncopied.
     */
    private List<BuildingForRentAttachmentDTO> attachments;

    public Long getId() {
        return id;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public Long getAddressId() {
        return addressId;
    }

    public String getRentPosition() {
        return rentPosition;
    }

    public String getRentAreas() {
        return rentAreas;
    }

    public String getOrientation() {
        return orientation;
    }

    public BigDecimal getRentAmount() {
        return rentAmount;
    }

    public String getUnit() {
        return unit;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getDescription() {
        return description;
    }

    public Timestamp getEnterTime() {
        return enterTime;
    }

    public Byte getEnterTimeFlag() {
        return enterTimeFlag;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Byte getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Byte deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public List<BuildingForRentAttachmentDTO> getAttachments() {
        return attachments;
    }
}
