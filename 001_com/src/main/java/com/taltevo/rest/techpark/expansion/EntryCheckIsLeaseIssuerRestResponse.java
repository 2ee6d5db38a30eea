/*
 * REST envelope that carries a CheckIsLeaseIssuerDTO payload on top of the RestResponseBase
 * fields.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryCheckIsLeaseIssuerRestResponse extends RestResponseBase {

    private CheckIsLeaseIssuerDTO response;

    public CheckIsLeaseIssuerDTO getResponse() {
        return response;
    }
}
