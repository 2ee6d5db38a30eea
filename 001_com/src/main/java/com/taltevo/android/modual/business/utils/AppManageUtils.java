/*
 * Maps a block's alignment byte to a horizontal gravity, and decides whether an app counts as
 * shown on the launchpad.
 */
package com.taltevo.android.modual.business.utils;

import android.view.Gravity;

import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.rest.launchpad.ItemDisplayFlag;

public class AppManageUtils {

    /** 1: centre, 2: right, otherwise left. */
    public static int transformTitleGravity(Byte align) {
        // A null alignment falls back to left, as does any value other than 1 or 2; for example, 3
        // gives Gravity.LEFT.
        if (align == null) {
            return Gravity.LEFT;
        }
        switch (align) {
            case 1:
                return Gravity.CENTER_HORIZONTAL;
            case 2:
                return Gravity.RIGHT;
            default:
                return Gravity.LEFT;
        }
    }

    /** An app is checked when it shows on the launchpad. */
    public static boolean isAppChecked(LaunchpadItem item) {
        // Each link of the chain is checked for null first, so a missing item, DTO or display flag
        // reads as unchecked.
        return item != null && item.launchPadItemDTO != null && item.launchPadItemDTO.getDisplayFlag() != null
                && item.launchPadItemDTO.getDisplayFlag() == ItemDisplayFlag.DISPLAY.getCode();
    }
}
