/*
 * Extends RestResponseBase with a CommonOrderDTO payload from the shared order package, returned
 * by getResponse.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;

public class CreateParkingRechargeOrderRestResponse extends RestResponseBase {

    private CommonOrderDTO response;

    public CommonOrderDTO getResponse() {
        return response;
    }
}
