/*
 * Searches regions by keyword with a ListRegionCommand. It shares ListRequest's package-private
 * reply type and helper, so it has to stay in this package.
 */
package com.taltevo.android.rest.region;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.RegionDTO;

import java.util.List;

public class ListRegionByKeywordRequest extends RestRequestBase {

    public ListRegionByKeywordRequest(Context context, ListRegionCommand cmd) {
        super(context, cmd);
        setApi("/region/listRegionByKeyword");
        setResponseClazz(ListRequest.RegionsRestResponse.class);
    }

    /**
     * Returns null until a reply is stored.
     */
    public List<RegionDTO> getRegionDTOs() {
        return ListRequest.regions(this);
    }
}
