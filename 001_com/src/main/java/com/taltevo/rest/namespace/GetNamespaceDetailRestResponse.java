/*
 * Typed RestResponseBase whose payload is a NamespaceDetailDTO, exposed through getResponse only.
 */
package com.taltevo.rest.namespace;

import com.taltevo.rest.RestResponseBase;

public class GetNamespaceDetailRestResponse extends RestResponseBase {

    private NamespaceDetailDTO response;

    public NamespaceDetailDTO getResponse() {
        return response;
    }
}
