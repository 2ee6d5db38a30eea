/*
 * Lists regions and holds what the region requests in this package share: the RegionsRestResponse
 * reply type and the regions helper that unwraps it.
 */
package com.taltevo.android.rest.region;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.RegionDTO;

import java.util.List;

public class ListRequest extends RestRequestBase {

    /** The reply of the region lists: the regions themselves. */
    static class RegionsRestResponse extends RestResponseBase {
        /**
         * Package-private, so regions reads it directly without a getter.
         */
        List<RegionDTO> response;
    }

    public ListRequest(Context context, ListRegionCommand cmd) {
        super(context, cmd);
        setApi("/region/list");
        setResponseClazz(RegionsRestResponse.class);
    }

    public List<RegionDTO> getRegionDTOs() {
        return regions(this);
    }

    /**
     * Casts the request's stored reply and returns its list, or null when no reply is held. A
     * request set up with another response class fails the cast.
     */
    static List<RegionDTO> regions(RestRequestBase request) {
        RegionsRestResponse response = (RegionsRestResponse) request.getRestResponse();
        return response == null ? null : response.response;
    }
}
