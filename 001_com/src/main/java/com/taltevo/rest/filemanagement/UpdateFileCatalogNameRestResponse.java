package com.taltevo.rest.filemanagement;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries the updated FileCatalogDTO returned after a rename, alongside the fields inherited from
 * RestResponseBase.
 */
public class UpdateFileCatalogNameRestResponse extends RestResponseBase {

    private FileCatalogDTO response;

    public UpdateFileCatalogNameRestResponse() {
    }

    public FileCatalogDTO getResponse() {
        return response;
    }

    public void setResponse(FileCatalogDTO response) {
        this.response = response;
    }
}
