/*
 * Write-only holder for an enterprise id, a namespace id and a phone number; it defines setters
 * and no getters.
 */
package com.taltevo.rest.organization;

public class VerifyPersonnelByPhoneCommand {

    private Long enterpriseId;
    private Integer namespaceId;
    private String phone;

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
