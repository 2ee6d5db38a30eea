/*
 * REST envelope wrapping a ListLeaseBuildingsResponse, which holds a page of lease buildings and
 * the anchor for the following page.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class EntryListLeaseBuildingsRestResponse extends RestResponseBase {

    private ListLeaseBuildingsResponse response;

    public ListLeaseBuildingsResponse getResponse() {
        return response;
    }
}
