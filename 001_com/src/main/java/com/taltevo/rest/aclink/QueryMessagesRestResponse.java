/*
 * RestResponseBase subclass whose payload is a QueryDoorMessageResponse, returned as stored by
 * getResponse.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class QueryMessagesRestResponse extends RestResponseBase {

    private QueryDoorMessageResponse response;

    public QueryDoorMessageResponse getResponse() {
        return response;
    }
}
