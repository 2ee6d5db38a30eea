/*
 * Deletes a launchpad item for a scene through /ui/launchpad/deleteLaunchPadItemByScene, reading
 * the reply as a plain RestResponseBase.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.launchpad.DeleteLaunchPadItemBySceneCommand;

public class DeleteLaunchPadItemBySceneRequest extends RestRequestBase {

    /**
     * Kept beside the request, not passed to the base class, so the item being deleted can be read
     * back from the request through the getter.
     */
    private final LaunchpadItem launchpadItem;

    public DeleteLaunchPadItemBySceneRequest(Context context, DeleteLaunchPadItemBySceneCommand cmd, LaunchpadItem launchpadItem) {
        super(context, cmd);
        this.launchpadItem = launchpadItem;
        setApi("/ui/launchpad/deleteLaunchPadItemByScene");
        setResponseClazz(RestResponseBase.class);
    }

    public LaunchpadItem getLaunchpadItem() {
        return launchpadItem;
    }
}
