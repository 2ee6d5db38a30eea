/*
 * Input that selects an app agreement by namespace id, the command's only field.
 */
package com.taltevo.rest.user;

public class GetAppAgreementCommand {

    private Integer namespaceId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
