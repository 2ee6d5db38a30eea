/*
 * A RestResponseBase whose payload is a bare list of ServiceAllianceCategoryDTO, which may be
 * null.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListServiceAllianceCategoriesRestResponse extends RestResponseBase {

    private List<ServiceAllianceCategoryDTO> response;

    public List<ServiceAllianceCategoryDTO> getResponse() {
        return response;
    }
}
