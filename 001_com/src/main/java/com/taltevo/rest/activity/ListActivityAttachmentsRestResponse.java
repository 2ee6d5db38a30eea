/*
 * RestResponseBase subclass whose payload is a ListActivityAttachmentsResponse page, returned as
 * stored.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

public class ListActivityAttachmentsRestResponse extends RestResponseBase {

    private ListActivityAttachmentsResponse response;

    public ListActivityAttachmentsResponse getResponse() {
        return response;
    }
}
