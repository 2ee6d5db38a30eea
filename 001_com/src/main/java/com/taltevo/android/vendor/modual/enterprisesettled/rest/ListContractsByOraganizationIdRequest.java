/*
 * Binds the command for an organization's contracts to the contract-list path and gives the class
 * that the reply is read as.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.contract.ListContractsByOraganizationIdCommand;
import com.taltevo.rest.contract.ListContractsByOraganizationIdRestResponse;

public class ListContractsByOraganizationIdRequest extends RestRequestBase {

    public ListContractsByOraganizationIdRequest(Context context, ListContractsByOraganizationIdCommand cmd) {
        super(context, cmd);
        setApi("/contract/listContractsByOraganizationId");
        setResponseClazz(ListContractsByOraganizationIdRestResponse.class);
    }
}
