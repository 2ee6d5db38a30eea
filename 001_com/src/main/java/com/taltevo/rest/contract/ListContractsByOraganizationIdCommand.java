/*
 * Write-only request input carrying a single organization id.
 */
package com.taltevo.rest.contract;

public class ListContractsByOraganizationIdCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
