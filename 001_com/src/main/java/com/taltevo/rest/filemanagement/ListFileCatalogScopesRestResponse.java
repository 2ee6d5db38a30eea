package com.taltevo.rest.filemanagement;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries a ListFileCatalogScopeResponse payload on top of RestResponseBase fields; the payload is
 * null until setResponse is called.
 */
public class ListFileCatalogScopesRestResponse extends RestResponseBase {

    private ListFileCatalogScopeResponse response;

    public ListFileCatalogScopesRestResponse() {
    }

    public ListFileCatalogScopeResponse getResponse() {
        return response;
    }

    public void setResponse(ListFileCatalogScopeResponse response) {
        this.response = response;
    }
}
