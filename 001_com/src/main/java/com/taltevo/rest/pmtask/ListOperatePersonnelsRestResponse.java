/*
 * Wraps a ListOperatePersonnelsResponse as the payload on the shared REST response base.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

public class ListOperatePersonnelsRestResponse extends RestResponseBase {

    private ListOperatePersonnelsResponse response;

    public ListOperatePersonnelsResponse getResponse() {
        return response;
    }
}
