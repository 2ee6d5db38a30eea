/*
 * Holds a user id and an organization id, both written only through setters.
 */
package com.taltevo.rest.ui.user;

public class GetContactInfoByUserIdCommand {

    private Long userId;
    private Long organizationId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
