/*
 * Extends RestResponseBase with a read-only ListContractsResponse payload, which nothing here
 * assigns.
 */
package com.taltevo.rest.contract;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListContractsByOraganizationIdRestResponse extends RestResponseBase {

    private ListContractsResponse response;

    public ListContractsResponse getResponse() {
        return response;
    }
}
