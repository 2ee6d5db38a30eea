/*
 * Extends RestResponseBase with a bare List of FamilyMemberDTO as its read-only payload.
 */
package com.taltevo.rest.family;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListOwningFamilyMembersRestResponse extends RestResponseBase {

    private List<FamilyMemberDTO> response;

    public List<FamilyMemberDTO> getResponse() {
        return response;
    }
}
