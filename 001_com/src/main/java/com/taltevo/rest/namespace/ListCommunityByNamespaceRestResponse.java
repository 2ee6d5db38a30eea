/*
 * RestResponseBase subtype carrying a ListCommunityByNamespaceCommandResponse page, readable
 * through getResponse.
 */
package com.taltevo.rest.namespace;

import com.taltevo.rest.RestResponseBase;

public class ListCommunityByNamespaceRestResponse extends RestResponseBase {

    private ListCommunityByNamespaceCommandResponse response;

    public ListCommunityByNamespaceCommandResponse getResponse() {
        return response;
    }
}
