/*
 * Wraps the list of file catalog scope DTOs returned after adding scopes in the shared REST
 * response base, with a plain getter and setter.
 */
package com.taltevo.rest.filemanagement;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Without setResponse, the payload stays null.
 */
public class AddFileCatalogScopesRestResponse extends RestResponseBase {

    private List<FileCatalogScopeDTO> response;

    public AddFileCatalogScopesRestResponse() {
    }

    public List<FileCatalogScopeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<FileCatalogScopeDTO> response) {
        this.response = response;
    }
}
