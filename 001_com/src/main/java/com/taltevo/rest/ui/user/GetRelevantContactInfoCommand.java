/*
 * Holds a detail id and an organization id, both written only through setters.
 */
package com.taltevo.rest.ui.user;

public class GetRelevantContactInfoCommand {

    private Long detailId;
    private Long organizationId;

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
