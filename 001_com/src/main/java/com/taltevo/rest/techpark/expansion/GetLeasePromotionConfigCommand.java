/*
 * Request object carrying one namespace id, with a setter but no getter in this class.
 */
package com.taltevo.rest.techpark.expansion;

public class GetLeasePromotionConfigCommand {

    private Integer namespaceId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
