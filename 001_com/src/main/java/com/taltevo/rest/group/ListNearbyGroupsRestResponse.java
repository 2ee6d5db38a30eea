/*
 * RestResponseBase wrapping a group page; getResponse returns null until a payload is assigned.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class ListNearbyGroupsRestResponse extends RestResponseBase {

    private ListGroupCommandResponse response;

    public ListGroupCommandResponse getResponse() {
        return response;
    }
}
