/*
 * Asks for a user's addresses within one owner, narrowed by a keyword string, with every field set
 * through setters.
 */
package com.taltevo.rest.pmtask;

public class GetUserRelatedAddressesByCommunityCommand {

    private String ownerType;
    private Long ownerId;
    private String keyword;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
