/*
 * Looks up overflow menu icons by the code a page sends. Each code maps to a single drawable or
 * selector resource.
 */
package com.taltevo.android.browser.navigator;

import com.taltevo.android.R;

/** Overflow menu icons a page names by code. */
public enum OverflowMenuDefaultIcon {
    SHARE("share", R.drawable.ic_menu_share),
    REFRESH("refresh", R.drawable.selector_logo_refresh),
    COPY_URL("copy_url", R.drawable.selector_logo_copy_url);

    private String code;
    private int resId;

    OverflowMenuDefaultIcon(String code, int resId) {
        this.code = code;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    /**
     * The match is exact and case-sensitive. For example, "copy_url" gives COPY_URL, while
     * "copyUrl" or null gives null.
     */
    public static OverflowMenuDefaultIcon fromOverflowMenuCode(String code) {
        for (OverflowMenuDefaultIcon icon : values()) {
            if (icon.code.equals(code)) {
                return icon;
            }
        }
        return null;
    }
}
