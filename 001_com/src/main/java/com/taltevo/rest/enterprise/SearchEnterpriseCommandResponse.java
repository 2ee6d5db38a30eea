/*
 * One page of EnterpriseDTO results together with a nullable anchor for the following page, both
 * read-only.
 */
package com.taltevo.rest.enterprise;

import java.util.List;

public class SearchEnterpriseCommandResponse {

    private List<EnterpriseDTO> enterprises;
    private Long nextPageAnchor;

    public List<EnterpriseDTO> getEnterprises() {
        return enterprises;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
