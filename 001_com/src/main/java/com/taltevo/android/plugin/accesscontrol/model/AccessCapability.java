/*
 * Holds four int flags of the door access screen, parsed from the JSON that CacheDoorKey stores as
 * is; field names must match that JSON's keys.
 */
package com.taltevo.android.plugin.accesscontrol.model;

/**
 * What the door access screen offers, cached by CacheDoorKey: 1 means supported.
 */
public class AccessCapability {
    private int isSupportQR;
    private int isSupportSmart;
    private int isShowMyKey;
    private int isHighlight;

    public int getIsSupportQR() {
        return isSupportQR;
    }

    public void setIsSupportQR(int isSupportQR) {
        this.isSupportQR = isSupportQR;
    }

    public int getIsSupportSmart() {
        return isSupportSmart;
    }

    public void setIsSupportSmart(int isSupportSmart) {
        this.isSupportSmart = isSupportSmart;
    }

    public int getIsShowMyKey() {
        return isShowMyKey;
    }

    public void setIsShowMyKey(int isShowMyKey) {
        this.isShowMyKey = isShowMyKey;
    }

    /**
     * No setter exists, so this value comes only from the parsed JSON, or stays 0 when the JSON
     * lacks it.
     */
    public int getIsHighlight() {
        return isHighlight;
    }
}
