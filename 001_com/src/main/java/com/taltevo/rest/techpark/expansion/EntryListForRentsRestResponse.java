/*
 * REST envelope whose payload is one page of buildings for rent, held as a
 * ListBuildingForRentResponse with its next-page anchor.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class EntryListForRentsRestResponse extends RestResponseBase {

    private ListBuildingForRentResponse response;

    public ListBuildingForRentResponse getResponse() {
        return response;
    }
}
