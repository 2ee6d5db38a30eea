/*
 * Extends RestResponseBase to wrap a GetUserRelatedAddressResponse payload, which callers read
 * back through getResponse.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

public class UserGetUserRelatedAddressesRestResponse extends RestResponseBase {

    private GetUserRelatedAddressResponse response;

    public GetUserRelatedAddressResponse getResponse() {
        return response;
    }
}
