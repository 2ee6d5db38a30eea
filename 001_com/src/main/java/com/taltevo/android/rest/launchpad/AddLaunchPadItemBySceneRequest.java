/*
 * Adds a launchpad item for a scene through /ui/launchpad/addLaunchPadItemByScene, reading the
 * reply as a plain RestResponseBase.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.launchpad.AddLaunchPadItemBySceneCommand;

public class AddLaunchPadItemBySceneRequest extends RestRequestBase {

    /**
     * Only stored here, not passed to the base class with the command; the getter hands the same
     * item back to whoever handles the result.
     */
    private final LaunchpadItem launchpadItem;

    public AddLaunchPadItemBySceneRequest(Context context, AddLaunchPadItemBySceneCommand cmd, LaunchpadItem launchpadItem) {
        super(context, cmd);
        this.launchpadItem = launchpadItem;
        setApi("/ui/launchpad/addLaunchPadItemByScene");
        setResponseClazz(RestResponseBase.class);
    }

    public LaunchpadItem getLaunchpadItem() {
        return launchpadItem;
    }
}
