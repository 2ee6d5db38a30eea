package com.taltevo.android.dispatcher;

import android.content.Context;

import com.taltevo.android.router.Router;
import com.taltevo.utils.Action2Router;

/**
 * Runs the action of a launchpad item or a notice: its action type and data become a route.
 */
public class DispatchingController {

    public static boolean forward(Context context, byte actionType, String actionName, String actionData) {
        return Router.open(context, Action2Router.action(actionType, actionData, actionName == null ? "" : actionName));
    }
}
