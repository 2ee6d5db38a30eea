/*
 * Wraps a list of LaunchPadItemDTO entries, readable through a single getter.
 */
package com.taltevo.rest.launchpad;

import java.util.List;

public class GetLaunchPadItemsCommandResponse {
    private List<LaunchPadItemDTO> launchPadItems;

    public List<LaunchPadItemDTO> getLaunchPadItems() {
        return launchPadItems;
    }
}
