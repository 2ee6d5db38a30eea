/*
 * RestResponseBase subclass whose payload is a ListActivityCategoriesCommandResponse, returned as
 * stored.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

public class ListActivityCategoriesRestResponse extends RestResponseBase {

    private ListActivityCategoriesCommandResponse response;

    public ListActivityCategoriesCommandResponse getResponse() {
        return response;
    }
}
