/*
 * Fetches the launchpad items for a scene from /ui/launchpad/getLaunchPadItemsByScene and stores
 * them in LaunchPadItemsCache once the reply is handled in the background. The cache key combines
 * two request params with the instanceConfig string given at construction.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.cache.LaunchPadItemsCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.GetLaunchPadItemsRestResponse;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;

public class GetLaunchPadItemsRequest extends RestRequestBase {

    /**
     * Not part of the command; used only as part of the cache key when the reply is stored.
     */
    private final String instanceConfig;

    public GetLaunchPadItemsRequest(Context context, GetLaunchPadItemsBySceneCommand cmd, String instanceConfig) {
        super(context, cmd);
        this.instanceConfig = instanceConfig;
        setApi("/ui/launchpad/getLaunchPadItemsByScene");
        setResponseClazz(GetLaunchPadItemsRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        GetLaunchPadItemsRestResponse response = (GetLaunchPadItemsRestResponse) getRestResponse();
        // A reply without a body returns here, so whatever was cached for this key stays as it
        // was.
        if (response.getResponse() == null) {
            return;
        }
        // Cached under the scene, item location and widget config that the views read it back by.
        LaunchPadItemsCache.update(getContext(), getParams().get("sceneToken"), getParams().get("itemLocation"), instanceConfig,
                response.getResponse().getLaunchPadItems());
    }
}
