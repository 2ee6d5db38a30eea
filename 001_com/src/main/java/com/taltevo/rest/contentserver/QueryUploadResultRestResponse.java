/*
 * Extends RestResponseBase with a read-only UploadFileInfoDTO payload.
 */
package com.taltevo.rest.contentserver;

import com.taltevo.rest.RestResponseBase;

public class QueryUploadResultRestResponse extends RestResponseBase {

    private UploadFileInfoDTO response;

    public UploadFileInfoDTO getResponse() {
        return response;
    }
}
