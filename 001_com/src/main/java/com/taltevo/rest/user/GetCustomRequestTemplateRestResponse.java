/*
 * Extends RestResponseBase to return a RequestTemplateDTO, which holds a button title and its
 * field list.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class GetCustomRequestTemplateRestResponse extends RestResponseBase {

    private RequestTemplateDTO response;

    public RequestTemplateDTO getResponse() {
        return response;
    }
}
