/*
 * RestResponseBase subclass carrying a ListApartmentByBuildingNameCommandResponse;
 * ListCommunityApartmentsByBuildingNameRestResponse uses the same payload type.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

public class ListApartmentsByBuildingNameRestResponse extends RestResponseBase {

    private ListApartmentByBuildingNameCommandResponse response;

    public ListApartmentByBuildingNameCommandResponse getResponse() {
        return response;
    }
}
