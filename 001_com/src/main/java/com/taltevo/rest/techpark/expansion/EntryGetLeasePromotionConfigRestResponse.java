/*
 * REST envelope that wraps a LeasePromotionConfigDTO payload, read through getResponse, over the
 * RestResponseBase fields.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryGetLeasePromotionConfigRestResponse extends RestResponseBase {

    private LeasePromotionConfigDTO response;

    public LeasePromotionConfigDTO getResponse() {
        return response;
    }
}
