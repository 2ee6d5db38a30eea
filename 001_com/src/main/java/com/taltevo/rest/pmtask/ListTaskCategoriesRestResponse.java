/*
 * Wraps a ListTaskCategoriesResponse as the typed payload of the shared REST response base.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

public class ListTaskCategoriesRestResponse extends RestResponseBase {

    private ListTaskCategoriesResponse response;

    public ListTaskCategoriesResponse getResponse() {
        return response;
    }
}
