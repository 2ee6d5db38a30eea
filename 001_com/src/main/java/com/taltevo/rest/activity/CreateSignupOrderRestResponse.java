/*
 * RestResponseBase subclass carrying a CommonOrderDTO from the order package as its payload,
 * returned as stored by getResponse.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;

public class CreateSignupOrderRestResponse extends RestResponseBase {

    private CommonOrderDTO response;

    public CommonOrderDTO getResponse() {
        return response;
    }
}
