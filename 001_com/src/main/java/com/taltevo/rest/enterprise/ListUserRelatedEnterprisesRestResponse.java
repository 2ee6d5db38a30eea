/*
 * Extends RestResponseBase with a bare List of EnterpriseDTO as its payload, with no wrapper
 * object or paging anchor.
 */
package com.taltevo.rest.enterprise;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListUserRelatedEnterprisesRestResponse extends RestResponseBase {

    private List<EnterpriseDTO> response;

    public List<EnterpriseDTO> getResponse() {
        return response;
    }
}
