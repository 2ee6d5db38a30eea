/*
 * One page of EnterpriseDetailDTO values and the next-page anchor, exposed read-only through
 * getters.
 */
package com.taltevo.rest.techpark.expansion;

import java.util.List;

public class ListEnterpriseDetailResponse {

    private List<EnterpriseDetailDTO> details;
    private Long nextPageAnchor;

    public List<EnterpriseDetailDTO> getDetails() {
        return details;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
