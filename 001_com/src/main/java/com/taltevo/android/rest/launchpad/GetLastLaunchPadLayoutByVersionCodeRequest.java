/*
 * Fetches the latest launchpad layout for a scene from
 * /ui/launchpad/getLastLaunchPadLayoutByScene, sending a GetLaunchPadLayoutBySceneCommand and
 * reading the reply as GetLastLaunchPadLayoutByVersionCodeRestResponse.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;

public class GetLastLaunchPadLayoutByVersionCodeRequest extends RestRequestBase {

    public GetLastLaunchPadLayoutByVersionCodeRequest(Context context, GetLaunchPadLayoutBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/launchpad/getLastLaunchPadLayoutByScene");
        setResponseClazz(GetLastLaunchPadLayoutByVersionCodeRestResponse.class);
    }
}
