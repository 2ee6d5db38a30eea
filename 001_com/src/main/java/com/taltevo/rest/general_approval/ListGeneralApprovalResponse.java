/*
 * Wraps the list of GeneralApprovalDTO entries returned by an approval listing.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

public class ListGeneralApprovalResponse {

    private List<GeneralApprovalDTO> dtos;

    public List<GeneralApprovalDTO> getDtos() {
        return dtos;
    }
}
