/*
 * Wraps a ListUserTasksResponse as the payload on the shared REST response base.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

public class ListUserTasksRestResponse extends RestResponseBase {

    private ListUserTasksResponse response;

    public ListUserTasksResponse getResponse() {
        return response;
    }
}
