/*
 * Request holding only a namespace id as a nullable Integer.
 */
package com.taltevo.rest.group;

public class GetGroupParametersCommand {

    private Integer namespaceId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
