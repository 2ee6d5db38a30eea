/*
 * Write-only attachment for a bill item request: a byte type, text content, and id lists for goods
 * items and recommended users.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class AttachmentDTO {

    private Byte attachmentType;
    private String content;
    /**
     * Lists are stored by reference, not copied, so later changes by the caller show through.
     */
    private List<Long> goodItems;
    private List<Long> recommendUsers;

    public void setAttachmentType(Byte attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoodItems(List<Long> goodItems) {
        this.goodItems = goodItems;
    }

    public void setRecommendUsers(List<Long> recommendUsers) {
        this.recommendUsers = recommendUsers;
    }
}
