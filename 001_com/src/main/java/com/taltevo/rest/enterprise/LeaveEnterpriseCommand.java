/*
 * Request input carrying a single enterprise id, which can be both set and read back.
 */
package com.taltevo.rest.enterprise;

public class LeaveEnterpriseCommand {

    private Long enterpriseId;

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
