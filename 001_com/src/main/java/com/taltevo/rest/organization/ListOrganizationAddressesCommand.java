/*
 * Request for an organization's addresses within a namespace; namespaceId and organizationId have
 * setters only.
 */
package com.taltevo.rest.organization;

public class ListOrganizationAddressesCommand {

    private Integer namespaceId;
    private Long organizationId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
