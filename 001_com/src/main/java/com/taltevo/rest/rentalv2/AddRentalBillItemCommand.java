/*
 * Request adding site items and attachments to the bill named by rentalBillId, with a byte rental
 * type; fields are write-only.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class AddRentalBillItemCommand {

    private Long rentalBillId;
    private List<SiteItemDTO> rentalItems;
    /**
     * Each AttachmentDTO is itself write-only, holding a type, content, goods ids and recommended
     * user ids.
     */
    private List<AttachmentDTO> rentalAttachments;
    private Byte rentalType;

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    public void setRentalItems(List<SiteItemDTO> rentalItems) {
        this.rentalItems = rentalItems;
    }

    public void setRentalAttachments(List<AttachmentDTO> rentalAttachments) {
        this.rentalAttachments = rentalAttachments;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }
}
