/*
 * Gathers what a parking card request needs: owner and lot, the requesting enterprise, plate and
 * plate owner details, vehicle series, brand and colour, card type, address, invoice type and
 * attachments. It has only setters, so callers fill the fields they need and hand the object on,
 * and any field left unset stays null.
 */
package com.taltevo.rest.parking;

import java.util.List;

public class RequestParkingCardCommand {

    /**
     * ParkingOwnerType.COMMUNITY.getCode() returns the string "community", which fits this field.
     */
    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private Long requestorEnterpriseId;
    private String plateNumber;
    private String plateOwnerEntperiseName;
    private String plateOwnerName;
    private String plateOwnerPhone;
    private Long carSerieId;
    private String carSerieName;
    private String carBrand;
    private String carColor;
    /**
     * Card type ids are Strings here, the same type that ParkingCardRequestTypeDTO.getCardTypeId
     * returns.
     */
    private String cardTypeId;
    private Long addressId;
    /**
     * Held as a Long, the same type that ParkingInvoiceTypeDTO.getId returns.
     */
    private Long invoiceType;
    private List<AttachmentDescriptor> attachments;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setRequestorEnterpriseId(Long requestorEnterpriseId) {
        this.requestorEnterpriseId = requestorEnterpriseId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPlateOwnerEntperiseName(String plateOwnerEntperiseName) {
        this.plateOwnerEntperiseName = plateOwnerEntperiseName;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public void setCarSerieId(Long carSerieId) {
        this.carSerieId = carSerieId;
    }

    public void setCarSerieName(String carSerieName) {
        this.carSerieName = carSerieName;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list are seen
     * by this command.
     */
    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }
}
