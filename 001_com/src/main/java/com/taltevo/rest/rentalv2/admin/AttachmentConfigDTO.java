/*
 * Read-only configuration of one attachment field: a byte attachmentType, text content, a
 * mustOptions byte, and lists of RentalGoodItem and RentalRecommendUser entries.
 */
package com.taltevo.rest.rentalv2.admin;

import com.taltevo.rest.rentalv2.RentalGoodItem;
import com.taltevo.rest.rentalv2.RentalRecommendUser;

import java.util.List;

public class AttachmentConfigDTO {

    /**
     * AttachmentType.fromCode converts attachmentType, returning null for null or for codes
     * outside 1 to 6.
     */
    private Byte attachmentType;
    private String content;
    private Byte mustOptions;
    private List<RentalGoodItem> goodItems;
    private List<RentalRecommendUser> recommendUsers;

    public Byte getAttachmentType() {
        return attachmentType;
    }

    public String getContent() {
        return content;
    }

    public Byte getMustOptions() {
        return mustOptions;
    }

    public List<RentalGoodItem> getGoodItems() {
        return goodItems;
    }

    public List<RentalRecommendUser> getRecommendUsers() {
        return recommendUsers;
    }
}
