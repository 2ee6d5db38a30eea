/*
 * Extends RestResponseBase with a bare List of FamilyDTO as its payload.
 */
package com.taltevo.rest.family;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class GetUserOwningFamiliesRestResponse extends RestResponseBase {

    private List<FamilyDTO> response;

    public List<FamilyDTO> getResponse() {
        return response;
    }
}
