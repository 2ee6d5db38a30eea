/*
 * Extends RestResponseBase with a GetFamilyButtonStatusResponse payload; the field has no setter,
 * only the getResponse getter.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

public class UserGetFamilyButtonStatusRestResponse extends RestResponseBase {

    private GetFamilyButtonStatusResponse response;

    public GetFamilyButtonStatusResponse getResponse() {
        return response;
    }
}
