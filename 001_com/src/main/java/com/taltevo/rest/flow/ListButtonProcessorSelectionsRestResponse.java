/*
 * RestResponseBase subclass wrapping a ListFlowUserSelectionResponse, so callers reach the
 * selection list through two getters.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListButtonProcessorSelectionsRestResponse extends RestResponseBase {

    private ListFlowUserSelectionResponse response;

    public ListFlowUserSelectionResponse getResponse() {
        return response;
    }
}
