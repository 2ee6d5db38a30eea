/*
 * RestResponseBase subclass wrapping a ListNextBranchesResponse, so the node list sits two getters
 * deep.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListNextBranchesRestResponse extends RestResponseBase {

    private ListNextBranchesResponse response;

    public ListNextBranchesResponse getResponse() {
        return response;
    }
}
