/*
 * REST envelope on RestResponseBase whose response field holds a list of RegionCodeDTO entries.
 */
package com.taltevo.rest.region;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class ListRegionCodesRestResponse extends RestResponseBase {

    private List<RegionCodeDTO> response;

    public List<RegionCodeDTO> getResponse() {
        return response;
    }
}
