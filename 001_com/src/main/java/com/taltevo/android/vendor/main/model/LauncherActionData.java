package com.taltevo.android.vendor.main.model;

/**
 * The launchpad a tab or route shows, given as the JSON "param" of LaunchpadFragment.
 */
public class LauncherActionData {
    private String layoutName;
    private String itemLocation;
    private boolean loadingIndex;
    private boolean parentViewIndex;

    public String getLayoutName() {
        return layoutName;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public boolean isLoadingIndex() {
        return loadingIndex;
    }

    public boolean isParentViewIndex() {
        return parentViewIndex;
    }
}
