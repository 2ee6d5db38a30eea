/*
 * Declares the REST request that fetches one community map shop's details, sending the command to
 * the shop-detail endpoint and having the base class decode replies as
 * GetCommunityMapShopDetailByIdRestResponse.
 */
package com.taltevo.android.vendor.modual.communitymap.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community_map.GetCommunityMapShopDetailByIdCommand;
import com.taltevo.rest.community_map.GetCommunityMapShopDetailByIdRestResponse;

public class GetCommunityMapShopDetailByIdRequest extends RestRequestBase {
    public GetCommunityMapShopDetailByIdRequest(Context context, GetCommunityMapShopDetailByIdCommand command) {
        super(context, command);

        setApi("/community_map/getCommunityMapShopDetailById");
        setResponseClazz(GetCommunityMapShopDetailByIdRestResponse.class);
    }
}
