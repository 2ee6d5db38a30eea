/*
 * Read-only snapshot of one rental bill: its ids, order number, Long time values, byte status and
 * refund codes, total price, site description fields, and nested SiteItemDTO and BillAttachmentDTO
 * lists. Every field has a getter and none has a setter.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;
import java.util.List;

public class RentalBillDTO {

    /**
     * id and rentalBillId are separate Long values, and nothing here links or checks one against
     * the other.
     */
    private Long id;
    private Long rentalBillId;
    private String rentalResourceName;
    private String orderNo;
    private Long reserveTime;
    /**
     * status is a raw Byte; SiteBillStatus.fromCode turns it into an enum and returns null for
     * null or for codes outside 1 to 7.
     */
    private Byte status;
    /**
     * BigDecimal equals also compares scale, so 10.0 and 10.00 differ; use compareTo when
     * comparing totals.
     */
    private BigDecimal totalPrice;
    private Long unpayCancelTime;
    private String siteName;
    private String spec;
    private String address;
    private String useDetail;
    /**
     * rentalCount is a Double, so fractional quantities such as 1.5 fit.
     */
    private Double rentalCount;
    private Long startTime;
    private Long cancelTime;
    private Byte refundFlag;
    private Integer refundRatio;
    private String confirmationPrompt;
    /**
     * The list getters return the stored lists themselves, so changes a caller makes show up in
     * this DTO.
     */
    private List<SiteItemDTO> siteItems;
    private List<BillAttachmentDTO> billAttachments;

    public Long getId() {
        return id;
    }

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public String getRentalResourceName() {
        return rentalResourceName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Long getReserveTime() {
        return reserveTime;
    }

    public Byte getStatus() {
        return status;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public Long getUnpayCancelTime() {
        return unpayCancelTime;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSpec() {
        return spec;
    }

    public String getAddress() {
        return address;
    }

    public String getUseDetail() {
        return useDetail;
    }

    public Double getRentalCount() {
        return rentalCount;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getCancelTime() {
        return cancelTime;
    }

    public Byte getRefundFlag() {
        return refundFlag;
    }

    public Integer getRefundRatio() {
        return refundRatio;
    }

    public String getConfirmationPrompt() {
        return confirmationPrompt;
    }

    public List<SiteItemDTO> getSiteItems() {
        return siteItems;
    }

    public List<BillAttachmentDTO> getBillAttachments() {
        return billAttachments;
    }
}
