/*
 * One page of WifiSettingDTO entries, held in the requests list, together with a nullable
 * next-page anchor.
 */
package com.taltevo.rest.wifi;

import java.util.List;

public class ListWifiSettingResponse {
    private List<WifiSettingDTO> requests;
    private Long nextPageAnchor;

    public List<WifiSettingDTO> getRequests() {
        return requests;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
