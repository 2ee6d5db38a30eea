/*
 * Lists the active regions for a ListRegionCommand and reads the reply through ListRequest's
 * shared region response type and helper.
 */
package com.taltevo.android.rest.region;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.RegionDTO;

import java.util.List;

public class ListActiveRegionRequest extends RestRequestBase {

    public ListActiveRegionRequest(Context context, ListRegionCommand cmd) {
        super(context, cmd);
        setApi("/region/listActiveRegion");
        setResponseClazz(ListRequest.RegionsRestResponse.class);
    }

    /**
     * Null until a reply is stored; ListRequest.regions does the cast and the unwrapping.
     */
    public List<RegionDTO> getRegionDTOs() {
        return ListRequest.regions(this);
    }
}
