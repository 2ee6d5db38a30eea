/*
 * Asks for one page of an owner's Wi-Fi settings, given by owner type, owner id and a page anchor,
 * each set through its own setter.
 */
package com.taltevo.rest.wifi;

public class ListWifiSettingCommand {
    private String ownerType;
    private Long ownerId;
    private Long pageAnchor;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
