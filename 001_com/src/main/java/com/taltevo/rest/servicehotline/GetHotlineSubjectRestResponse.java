/*
 * Extends RestResponseBase with a GetHotlineSubjectResponse payload, readable through one getter.
 */
package com.taltevo.rest.servicehotline;

import com.taltevo.rest.RestResponseBase;

public class GetHotlineSubjectRestResponse extends RestResponseBase {

    private GetHotlineSubjectResponse response;

    public GetHotlineSubjectResponse getResponse() {
        return response;
    }
}
