/*
 * Request carrying one Long organizationId, written only through its setter.
 */
package com.taltevo.rest.techpark.expansion;

public class CheckIsLeaseIssuerCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
