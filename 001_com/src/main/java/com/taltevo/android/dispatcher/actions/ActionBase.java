package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

/**
 * An action of a launchpad item, run by its action type: the older form of what Action2Router and
 * Router now do.
 */
public abstract class ActionBase {

    protected final Activity context;
    protected final byte actionType;
    protected final String actionData;
    protected final String actionName;
    protected final boolean isCacheable;

    public ActionBase(Activity context, byte actionType, String actionData, String actionName, boolean isCacheable) {
        this.context = context;
        this.actionType = actionType;
        this.actionData = actionData;
        this.actionName = actionName;
        this.isCacheable = isCacheable;
    }

    abstract void action();
}
