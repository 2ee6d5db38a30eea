/*
 * Request for the addresses of organizations related to a user in a namespace; both ids can only
 * be set.
 */
package com.taltevo.rest.organization;

public class ListUserRelatedOrganizationAddressesCommand {

    private Integer namespaceId;
    private Long userId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
