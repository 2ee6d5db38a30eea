/*
 * Write-only input for a parking recharge order. It names the owner and the parking lot, the plate
 * and its owner's name and phone, the paying enterprise and a card number, then a chosen rate by
 * token and name, a month count, a price and an invoice type.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;

public class CreateParkingRechargeOrderCommand {

    /**
     * ownerType with ownerId identifies the owner; the same pair opens every parking command in
     * this package except ListParkingCarSeriesCommand.
     */
    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private String plateNumber;
    private String plateOwnerName;
    private String plateOwnerPhone;
    private Long payerEnterpriseId;
    private String cardNumber;
    private String rateToken;
    private String rateName;
    /**
     * monthCount and price are set independently, and nothing here checks that the price matches
     * the rate or the month count.
     */
    private Integer monthCount;
    private BigDecimal price;
    /**
     * invoiceType is a Long id, while the rate is chosen by a String token.
     */
    private Long invoiceType;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public void setPayerEnterpriseId(Long payerEnterpriseId) {
        this.payerEnterpriseId = payerEnterpriseId;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setRateToken(String rateToken) {
        this.rateToken = rateToken;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public void setMonthCount(Integer monthCount) {
        this.monthCount = monthCount;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
    }
}
