/*
 * Write-only input for a temporary parking order: owner type and id, parking lot, plate, paying
 * enterprise, an order token and a price.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;

public class CreateParkingTempOrderCommand {

    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private String plateNumber;
    private Long payerEnterpriseId;
    /**
     * orderToken is a plain string stored as given; this class checks no format.
     */
    private String orderToken;
    /**
     * BigDecimal keeps decimal amounts exact.
     */
    private BigDecimal price;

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

    public void setPayerEnterpriseId(Long payerEnterpriseId) {
        this.payerEnterpriseId = payerEnterpriseId;
    }

    public void setOrderToken(String orderToken) {
        this.orderToken = orderToken;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
