/*
 * Pairs a block title with the apps listed under it. The list is held by reference, so changes its
 * owner makes show in the block once the adapter is notified.
 */
package com.taltevo.android.modual.business.modual;

import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;

import java.util.List;

/**
 * A titled group of apps in the app management screen.
 */
public class AppCategoryBlock {
    private String categryName;
    private String categryIconUrl;
    private Byte categryAlign;
    private List<LaunchpadItem> launchpadItems;

    public AppCategoryBlock(String categryName, List<LaunchpadItem> launchpadItems) {
        this.categryName = categryName;
        this.launchpadItems = launchpadItems;
    }

    public String getCategryName() {
        return categryName;
    }

    public String getCategryIconUrl() {
        return categryIconUrl;
    }

    public Byte getCategryAlign() {
        return categryAlign;
    }

    public List<LaunchpadItem> getLaunchpadItems() {
        return launchpadItems;
    }
}
