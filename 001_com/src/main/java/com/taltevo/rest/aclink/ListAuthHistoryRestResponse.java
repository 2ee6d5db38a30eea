/*
 * RestResponseBase subclass typed to carry a ListDoorAuthResponse page, exposed only through
 * getResponse.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class ListAuthHistoryRestResponse extends RestResponseBase {

    private ListDoorAuthResponse response;

    public ListDoorAuthResponse getResponse() {
        return response;
    }
}
