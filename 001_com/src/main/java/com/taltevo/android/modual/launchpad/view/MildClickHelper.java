/*
 * Forwards a banner's action type, name and action data to DispatchingController, so the tap is
 * handled there.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;

import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.rest.banner.BannerDTO;

class MildClickHelper {

    /** Runs the banner's action; a banner without one does nothing. */
    static void processMildClick(Context context, BannerDTO action) {
        // A null action type alone is enough to skip. The name and data may still be null when
        // forwarded.
        if (action == null || action.getActionType() == null) {
            return;
        }
        DispatchingController.forward(context, action.getActionType(), action.getName(), action.getActionData());
    }
}
