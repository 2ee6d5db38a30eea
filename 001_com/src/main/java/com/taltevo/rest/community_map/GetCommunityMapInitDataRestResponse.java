/*
 * Extends RestResponseBase with a read-only CommunityMapInitDataDTO payload.
 */
package com.taltevo.rest.community_map;

import com.taltevo.rest.RestResponseBase;

public class GetCommunityMapInitDataRestResponse extends RestResponseBase {

    private CommunityMapInitDataDTO response;

    public CommunityMapInitDataDTO getResponse() {
        return response;
    }
}
