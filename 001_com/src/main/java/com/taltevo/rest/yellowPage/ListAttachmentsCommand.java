/*
 * Holds the owner id and the Long business type that select a list of attachments.
 */
package com.taltevo.rest.yellowPage;

public class ListAttachmentsCommand {

    private Long ownerId;
    private Long businessType;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setBusinessType(Long businessType) {
        this.businessType = businessType;
    }
}
