/*
 * REST envelope extending RestResponseBase whose payload is a ListGeneralApprovalResponse holding
 * the approval list.
 */
package com.taltevo.rest.general_approval;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListActiveGeneralApprovalRestResponse extends RestResponseBase {

    private ListGeneralApprovalResponse response;

    public ListGeneralApprovalResponse getResponse() {
        return response;
    }
}
