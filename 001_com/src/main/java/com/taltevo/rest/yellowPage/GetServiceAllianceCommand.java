/*
 * Holds the Long type and the owner id of a service alliance query.
 */
package com.taltevo.rest.yellowPage;

public class GetServiceAllianceCommand {

    private Long type;
    private Long ownerId;

    public void setType(Long type) {
        this.type = type;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
