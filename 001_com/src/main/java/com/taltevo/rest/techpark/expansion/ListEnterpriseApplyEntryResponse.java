/*
 * One page of application entries, held in a field spelled entrys, plus the anchor that marks
 * where the next page starts.
 */
package com.taltevo.rest.techpark.expansion;

import java.util.List;

public class ListEnterpriseApplyEntryResponse {

    private List<EnterpriseApplyEntryDTO> entrys;
    private Long nextPageAnchor;

    public List<EnterpriseApplyEntryDTO> getEntrys() {
        return entrys;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
