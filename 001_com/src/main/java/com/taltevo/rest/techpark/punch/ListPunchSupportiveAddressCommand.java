/*
 * Request naming one enterprise by id, which can be set but not read here.
 */
package com.taltevo.rest.techpark.punch;

public class ListPunchSupportiveAddressCommand {

    private Long enterpriseId;

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
