/*
 * Extends RestResponseBase with one GetLaunchPadItemsCommandResponse payload that is exposed only
 * through its getter.
 */
package com.taltevo.rest.ui.launchpad;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse;

public class LaunchpadGetMoreItemsBySceneRestResponse extends RestResponseBase {

    private GetLaunchPadItemsCommandResponse response;

    public GetLaunchPadItemsCommandResponse getResponse() {
        return response;
    }
}
