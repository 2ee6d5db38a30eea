/*
 * Request naming the namespace whose detail is wanted; its field cannot be read back.
 */
package com.taltevo.rest.namespace;

public class GetNamespaceDetailCommand {

    private Integer namespaceId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
