/*
 * Fetches the extra launchpad items for a scene from /ui/launchpad/getMoreItemsByScene, using the
 * same command type as the main item list and reading LaunchpadGetMoreItemsBySceneRestResponse.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetMoreItemsBySceneRestResponse;

public class GetMoreItemsBySceneRequest extends RestRequestBase {

    public GetMoreItemsBySceneRequest(Context context, GetLaunchPadItemsBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/launchpad/getMoreItemsByScene");
        setResponseClazz(LaunchpadGetMoreItemsBySceneRestResponse.class);
    }
}
