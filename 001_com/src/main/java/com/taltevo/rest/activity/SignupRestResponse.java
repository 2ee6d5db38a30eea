/*
 * RestResponseBase subclass whose payload is a single ActivityDTO, exposed via getResponse.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

public class SignupRestResponse extends RestResponseBase {

    private ActivityDTO response;

    public ActivityDTO getResponse() {
        return response;
    }
}
