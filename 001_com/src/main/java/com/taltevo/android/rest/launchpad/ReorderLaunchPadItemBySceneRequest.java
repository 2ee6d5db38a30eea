/*
 * Saves a new order of launchpad items for a scene through
 * /ui/launchpad/reorderLaunchPadItemByScene, reading the reply as a plain RestResponseBase.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.launchpad.ReorderLaunchPadItemBySceneCommand;

public class ReorderLaunchPadItemBySceneRequest extends RestRequestBase {

    public ReorderLaunchPadItemBySceneRequest(Context context, ReorderLaunchPadItemBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/launchpad/reorderLaunchPadItemByScene");
        setResponseClazz(RestResponseBase.class);
    }
}
