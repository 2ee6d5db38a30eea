/*
 * RestResponseBase subclass whose payload is a bare List of ApartmentDTO rather than a wrapper
 * object.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListApartmentsByKeywordRestResponse extends RestResponseBase {

    private List<ApartmentDTO> response;

    public List<ApartmentDTO> getResponse() {
        return response;
    }
}
