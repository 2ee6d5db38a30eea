/*
 * Carries the state of one parking card request: owner, lot, plate, flow and status fields, plate
 * owner and vehicle details, attachments and a flow case URL. Every field is read-only through
 * getters and nothing in the class assigns them, so each getter returns null until the fields are
 * filled from outside.
 */
package com.taltevo.rest.parking;

import java.util.List;

public class ParkingCardRequestDTO {

    private Long id;
    /**
     * ParkingOwnerType.fromCode matches this string case-sensitively, so "community" yields
     * COMMUNITY and "Community" yields null.
     */
    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private String plateNumber;
    private Long flowId;
    /**
     * ParkingCardRequestStatus.fromCode turns this Byte into a status, for example 3 into
     * QUEUEING; an unlisted code such as 0 gives null.
     */
    private Byte status;
    private Integer ranking;
    private String cardTypeName;
    private String plateOwnerName;
    private String plateOwnerPhone;
    private String plateOwnerEntperiseName;
    private String apartmentName;
    private String invoiceName;
    private String carBrand;
    private String carSerieName;
    private String carColor;
    /**
     * getAttachments returns this list itself rather than a copy, so a caller that changes the
     * returned list changes the DTO's contents.
     */
    private List<AttachmentDescriptor> attachments;
    private String flowCaseUrl;

    public Long getId() {
        return id;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public Long getFlowId() {
        return flowId;
    }

    public Byte getStatus() {
        return status;
    }

    public Integer getRanking() {
        return ranking;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public String getPlateOwnerEntperiseName() {
        return plateOwnerEntperiseName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarSerieName() {
        return carSerieName;
    }

    public String getCarColor() {
        return carColor;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public String getFlowCaseUrl() {
        return flowCaseUrl;
    }
}
