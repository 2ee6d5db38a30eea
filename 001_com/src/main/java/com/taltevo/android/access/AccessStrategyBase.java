package com.taltevo.android.access;

import android.app.Activity;

/** A check of one access for one kind of scene; redundancy carries what the check needs (a forum id). */
public abstract class AccessStrategyBase {

    protected final Activity context;
    protected final String redundancy;

    public AccessStrategyBase(Activity context, String redundancy) {
        this.context = context;
        this.redundancy = redundancy;
    }
}
