/*
 * Reads door-opening action data and, for every vendor value, only shows a toast saying the
 * feature is unsupported. Vendor 1 gets a fixed English message, while a null or any other vendor
 * gets the string resource. Unreadable data, which parses to null, shows nothing.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.OpenDoorActionData;

@Deprecated
public class ActionUnlock extends ActionBase {

    public ActionUnlock(Activity context, byte contentTypeKey, String actionData, String rawString, boolean forwardSupport) {
        super(context, contentTypeKey, actionData, rawString, forwardSupport);
    }

    @Override
    void action() {
        OpenDoorActionData actionData = GsonHelper.fromJson(this.actionData, OpenDoorActionData.class);
        if (actionData == null) {
            return;
        }
        // Null is checked first so that longValue() is never called on a missing vendor.
        if (actionData.getVender() == null) {
            ToastManager.showToastShort(context, context.getString(R.string.unsupprt));
        } else if (actionData.getVender().longValue() == 1L) {
            ToastManager.toast(context, "Unsupport at the moment.");
        } else {
            ToastManager.showToastShort(context, context.getString(R.string.unsupprt));
        }
    }
}
