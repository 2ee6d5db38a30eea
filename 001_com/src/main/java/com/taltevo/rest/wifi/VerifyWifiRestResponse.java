/*
 * A RestResponseBase whose payload is a VerifyWifiDTO status.
 */
package com.taltevo.rest.wifi;

import com.taltevo.rest.RestResponseBase;

public class VerifyWifiRestResponse extends RestResponseBase {

    private VerifyWifiDTO response;

    public VerifyWifiDTO getResponse() {
        return response;
    }
}
