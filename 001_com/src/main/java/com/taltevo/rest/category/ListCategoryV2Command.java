/*
 * Command that carries only an Integer namespace id, set through its setter.
 */
package com.taltevo.rest.category;

public class ListCategoryV2Command {

    private Integer namespaceId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
