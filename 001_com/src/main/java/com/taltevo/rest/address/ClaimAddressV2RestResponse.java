/*
 * RestResponseBase subclass whose payload is a FamilyDTO from the family package, returned by
 * getResponse.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyDTO;

public class ClaimAddressV2RestResponse extends RestResponseBase {

    private FamilyDTO response;

    public FamilyDTO getResponse() {
        return response;
    }
}
