/*
 * Same payload type as ListApartmentsByBuildingNameRestResponse: a
 * ListApartmentByBuildingNameCommandResponse, returned as stored.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

public class ListCommunityApartmentsByBuildingNameRestResponse extends RestResponseBase {

    private ListApartmentByBuildingNameCommandResponse response;

    public ListApartmentByBuildingNameCommandResponse getResponse() {
        return response;
    }
}
