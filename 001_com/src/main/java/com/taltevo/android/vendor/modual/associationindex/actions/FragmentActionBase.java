package com.taltevo.android.vendor.modual.associationindex.actions;

import android.support.v4.app.Fragment;

/**
 * Makes the fragment that shows a launchpad item's action inside a tab.
 */
public abstract class FragmentActionBase {
    protected byte actionType;
    protected String actionData;

    public FragmentActionBase(byte actionType, String actionData) {
        this.actionType = actionType;
        this.actionData = actionData;
    }

    /** delayed: made only when its tab is first shown. */
    public abstract Fragment newInstance(boolean delayed);
}
