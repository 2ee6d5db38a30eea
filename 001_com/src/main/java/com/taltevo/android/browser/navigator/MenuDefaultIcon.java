/*
 * Maps the code a page gives for a toolbar icon to a pair of drawable resources. The caller picks
 * the normal or the transparent-toolbar resource.
 */
package com.taltevo.android.browser.navigator;

import com.taltevo.android.R;

/** Toolbar icons a page names by code; the second icon is for a transparent toolbar. */
public enum MenuDefaultIcon {
    SHARE("share", R.drawable.ic_menu_share, R.drawable.ic_menu_share_dark),
    MORE("more", R.drawable.ic_more_vert, R.drawable.ic_more_vert_dark);

    private String code;
    private int resId;
    private int resIdForAlphaToolbar;

    MenuDefaultIcon(String code, int resId, int resIdForAlphaToolbar) {
        this.code = code;
        this.resId = resId;
        this.resIdForAlphaToolbar = resIdForAlphaToolbar;
    }

    public int getResId() {
        return resId;
    }

    public int getResIdForAlphaToolbar() {
        return resIdForAlphaToolbar;
    }

    /**
     * Codes must match exactly and are case-sensitive, so "Share" finds nothing. An unknown or
     * null code returns null, and the caller then treats the value as something other than a
     * default icon.
     */
    public static MenuDefaultIcon fromMenuCode(String code) {
        for (MenuDefaultIcon icon : values()) {
            if (icon.code.equals(code)) {
                return icon;
            }
        }
        return null;
    }
}
