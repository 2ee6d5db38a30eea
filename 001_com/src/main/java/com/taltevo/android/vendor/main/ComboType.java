/*
 * Ties each tab code to the data the main screen needs to build that tab. fromCode turns a code
 * into a constant, and the getters hand out the fragment class, the icon and text resources, the
 * toolbar alpha and whether the action bar shows.
 */
package com.taltevo.android.vendor.main;

import android.support.v4.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.vendor.main.fragment.AccountFragment;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.main.fragment.LaunchpadFragment;

/**
 * The tabs that BuildConfig.COMBOS can name: the code in COMBOS, the fragment, the tab's icon and
 * text, and the toolbar it shows. An unknown code gives NONE, whose empty code the tabs skip.
 */
public enum ComboType {
    NONE("", null, 0, 0, 255, true),
    LAUNCHPAD("launchpad", LaunchpadFragment.class, R.drawable.main_tab_launchpad_selector, R.string.main_tab_launchpad, 0, true),
    STATION("station", WebViewFragment.class, R.drawable.main_tab_station_selector, R.string.main_tab_station, 255, true),
    INFOMATION_FLOW("infomation_flow", InfoFlowFragment.class, R.drawable.main_tab_information_flow_selector, R.string.main_tab_information_flow, 255, true),
    ACCOUNT("account", AccountFragment.class, R.drawable.main_tab_account_selector, R.string.main_tab_account, 0, false);

    private final String code;
    private final Class<? extends Fragment> clazz;
    private final int selectorResId;
    private final int displayResId;
    /**
     * Alpha given to the toolbar while this tab is shown, 0 (clear) or 255 (opaque) in the values
     * above.
     */
    private final int toolbarAlphas;
    private final boolean showActionBar;

    ComboType(String code, Class<? extends Fragment> clazz, int selectorResId, int displayResId, int toolbarAlphas, boolean showActionBar) {
        this.code = code;
        this.clazz = clazz;
        this.selectorResId = selectorResId;
        this.displayResId = displayResId;
        this.toolbarAlphas = toolbarAlphas;
        this.showActionBar = showActionBar;
    }

    /**
     * Matching ignores case, so "Account" gives ACCOUNT; a null code matches nothing and gives
     * NONE, and "" matches NONE itself.
     */
    public static ComboType fromCode(String code) {
        for (ComboType type : values()) {
            if (type.code.equalsIgnoreCase(code)) {
                return type;
            }
        }
        return NONE;
    }

    public String getCode() {
        return code;
    }

    /**
     * Gives the fragment's class name, or null for NONE, which has no fragment class.
     */
    public String getClazz() {
        return clazz == null ? null : clazz.getName();
    }

    /**
     * Creates the fragment through its no-argument constructor; any reflective failure is rethrown
     * unchecked as IllegalStateException.
     */
    public Fragment getNewInstance() {
        try {
            return clazz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Only the default tab is made at once; the others wait until they are first shown. */
    public boolean isPreload() {
        return false;
    }

    /**
     * The parameter passed along for a tab is simply its code, for example "station".
     */
    public String getParam() {
        return code;
    }

    public int getToolbarAlphas() {
        return toolbarAlphas;
    }

    public boolean isShowActionBar() {
        return showActionBar;
    }

    public int getSelectorResId() {
        return selectorResId;
    }

    public int getDisplayResId() {
        return displayResId;
    }
}
