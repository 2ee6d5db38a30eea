/*
 * A RestResponseBase that carries one ListWifiSettingResponse page as its payload.
 */
package com.taltevo.rest.wifi;

import com.taltevo.rest.RestResponseBase;

public class ListWifiSettingRestResponse extends RestResponseBase {

    private ListWifiSettingResponse response;

    public ListWifiSettingResponse getResponse() {
        return response;
    }
}
