/*
 * Base for case info sections. It holds the context, the argument bundle and a container that
 * subclasses fill; getView returns the section's view and bindData fills it from a case object.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

abstract public class BaseCaseInfoView {
    private final static String TAG = "BaseCaseInfoView";

    public Context mContext;
    public Bundle mBundle;
    public ViewGroup mContainer;

    public BaseCaseInfoView(Context context, Bundle needArgs){
        mContext = context;
        mBundle = needArgs;
    }

    public abstract View getView();
    public abstract void bindData(Object o);
}
