/*
 * Response envelope, built on RestResponseBase, whose payload is a list of BannerDTO entries.
 */
package com.taltevo.rest.banner;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

public class GetBannersRestResponse extends RestResponseBase {

    private List<BannerDTO> response;

    public List<BannerDTO> getResponse() {
        return response;
    }
}
