/*
 * Describes one parking lot: id, name, flow mode, several Byte feature flags, the current-info
 * type and discount settings, all read-only through getters.
 */
package com.taltevo.rest.parking;

public class ParkingLotDTO {

    private Long id;
    private String name;
    /**
     * ParkingRequestFlowType.fromCode takes this Integer, so 0 maps to FORBIDDEN and 3 maps to
     * INTELLIGENT.
     */
    private Integer flowMode;
    /**
     * ParkingConfigFlag.fromCode recognises only 1, as SUPPORT, for Byte flags like this one; any
     * other value gives null.
     */
    private Byte tempfeeFlag;
    private Byte lockCarFlag;
    private Byte searchCarFlag;
    /**
     * ParkingCurrentInfoType.fromCode maps this Byte to a constant, for instance 2 to CAR_NUM.
     */
    private Byte currentInfoType;
    /**
     * Kept as a String, so a caller that needs a number must parse it.
     */
    private String tempFeeDiscount;
    private Byte tempFeeDiscountFlag;
    private String monthlyDiscount;
    private Byte monthlyDiscountFlag;
    private Byte invoiceFlag;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getFlowMode() {
        return flowMode;
    }

    public Byte getTempfeeFlag() {
        return tempfeeFlag;
    }

    public Byte getLockCarFlag() {
        return lockCarFlag;
    }

    public Byte getSearchCarFlag() {
        return searchCarFlag;
    }

    public Byte getCurrentInfoType() {
        return currentInfoType;
    }

    public String getTempFeeDiscount() {
        return tempFeeDiscount;
    }

    public Byte getTempFeeDiscountFlag() {
        return tempFeeDiscountFlag;
    }

    public String getMonthlyDiscount() {
        return monthlyDiscount;
    }

    public Byte getMonthlyDiscountFlag() {
        return monthlyDiscountFlag;
    }

    public Byte getInvoiceFlag() {
        return invoiceFlag;
    }
}
