/*
 * Extends RestResponseBase and holds a ListAuthFormsResponse payload, which getResponse returns.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

public class UserListAuthFormsRestResponse extends RestResponseBase {

    private ListAuthFormsResponse response;

    public ListAuthFormsResponse getResponse() {
        return response;
    }
}
