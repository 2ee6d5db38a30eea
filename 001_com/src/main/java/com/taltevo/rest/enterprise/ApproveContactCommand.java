/*
 * Write-only request input pairing an enterprise id with a user id.
 */
package com.taltevo.rest.enterprise;

public class ApproveContactCommand {

    private Long enterpriseId;
    private Long userId;

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
