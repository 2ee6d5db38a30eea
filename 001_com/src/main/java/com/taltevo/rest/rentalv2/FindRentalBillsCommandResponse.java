/*
 * One page of rental bills plus the anchor, as a Long, for requesting the next page.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class FindRentalBillsCommandResponse {

    private Long nextPageAnchor;
    private List<RentalBillDTO> rentalBills;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<RentalBillDTO> getRentalBills() {
        return rentalBills;
    }
}
