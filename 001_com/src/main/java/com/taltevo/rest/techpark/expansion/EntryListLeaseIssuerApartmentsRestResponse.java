/*
 * REST envelope whose payload is a bare list of AddressDTO rather than a response object, so it
 * carries no page anchor.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;
import java.util.List;

public class EntryListLeaseIssuerApartmentsRestResponse extends RestResponseBase {

    private List<AddressDTO> response;

    public List<AddressDTO> getResponse() {
        return response;
    }
}
