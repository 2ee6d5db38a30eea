/*
 * Request that loads banners for a scene through the ui banner path, reading the reply as
 * GetBannersRestResponse with no extra handling.
 */
package com.taltevo.android.rest.banner;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.banner.GetBannersRestResponse;
import com.taltevo.rest.ui.banner.GetBannersBySceneCommand;

public class GetBannersRequest extends RestRequestBase {

    public GetBannersRequest(Context context, GetBannersBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/banner/getBannersByScene");
        setResponseClazz(GetBannersRestResponse.class);
    }
}
