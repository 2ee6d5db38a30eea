/*
 * Holds the HotlineDTO list, returned by reference from its getter.
 */
package com.taltevo.rest.servicehotline;

import java.util.List;

public class GetHotlineListResponse {
    private List<HotlineDTO> hotlines;

    public List<HotlineDTO> getHotlines() {
        return hotlines;
    }
}
