/*
 * REST envelope carrying one BuildingForRentDTO payload, the same payload type as
 * EntryCreateLeasePromotionRestResponse.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryUpdateLeasePromotionRestResponse extends RestResponseBase {

    private BuildingForRentDTO response;

    public BuildingForRentDTO getResponse() {
        return response;
    }
}
