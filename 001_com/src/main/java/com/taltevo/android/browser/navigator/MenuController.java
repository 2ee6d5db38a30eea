/*
 * Builds an activity's options menu from one of two lists of MenuConfig entries: action-bar items
 * or overflow items. configMenus and replaceMenus each install one list, clear the other, and
 * invalidate the menu so that createOptionsMenu runs again. A non-empty action list takes
 * precedence over the overflow list. Icons come from built-in resources when the image code is
 * known, and otherwise are loaded from a URL through Glide. Clicks on built items send a local
 * broadcast, and onDestroy recycles the bitmaps collected in mBitmapDrawables.
 */
package com.taltevo.android.browser.navigator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ToolBarUtils;
import com.taltevo.android.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class MenuController {

    private Activity mActivity;
    private int mDefaultGroupId = Menu.NONE;
    private int mCustomGroupId = Menu.FIRST;
    /**
     * Chooses the icon variants in createOptionsMenu: true selects alpha-toolbar resources and
     * alphaImage URLs, and a change only takes effect on the next menu rebuild.
     */
    private boolean mIsToolbarTransparent;
    private List<MenuConfig> mMenuConfigs;
    private List<MenuConfig> mOverflowMenuConfigs;
    /**
     * Package-visible list whose bitmaps onDestroy recycles and empties.
     */
    ArrayList<BitmapDrawable> mBitmapDrawables;
    private MenuItem.OnMenuItemClickListener mMenuItemClickListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Items in the default group show a toast; any other group, including the custom group
            // used for every item built here, broadcasts the item id as "index".
            if (item.getGroupId() == mDefaultGroupId) {
                ToastManager.show(mActivity, "默认菜单点击事件回调...");
            } else {
                Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.webview_menu_click");
                intent.putExtra("index", item.getItemId());
                LocalBroadcastManager.getInstance(TaltevoApp.getContext()).sendBroadcast(intent);
            }
            return true;
        }
    };
    /**
     * 32 dp converted to pixels, e.g. 96 px on a density-3 screen.
     */
    int drawableSize = DensityUtils.dip2px(TaltevoApp.getContext(), 32);

    public MenuController(Activity activity) {
        mMenuConfigs = new ArrayList<>();
        mOverflowMenuConfigs = new ArrayList<>();
        mBitmapDrawables = new ArrayList<>();
        mActivity = activity;
    }

    public void setToolbarTransparent(boolean isTransparent) {
        mIsToolbarTransparent = isTransparent;
    }

    public void configMenus(List<MenuConfig> menuConfigs) {
        if (null != menuConfigs) {
            mMenuConfigs.clear();
            // Holds the caller's list itself rather than a copy, so a later replaceMenus call
            // clears that same list; invalidateOptionsMenu makes the activity rebuild the menu
            // from it.
            mOverflowMenuConfigs = menuConfigs;
            mActivity.invalidateOptionsMenu();
        }
    }

    public void replaceMenus(List<MenuConfig> menuConfigs) {
        if (null != menuConfigs) {
            mOverflowMenuConfigs.clear();
            mMenuConfigs = menuConfigs;
            mActivity.invalidateOptionsMenu();
        }
    }

    private void addDefaultMenu(Menu menu) {

    }

    public boolean createOptionsMenu(Menu menu) {
        /*
         * 自定义菜单的分组 Id 为 mCustomGroupId，
         * 点击回调在 onMenuItemClick() 中按分组 Id 区分默认菜单与自定义菜单
         */
        boolean hasReplaceMenu = false;
        // Action-bar items take precedence: when this list is non-empty the overflow list is
        // ignored and true is returned.
        if (null != mMenuConfigs && mMenuConfigs.size() > 0) {
            MenuItem menuItem;
            int itemId = 0;

            for (MenuConfig menuConfig : mMenuConfigs) {
                // Item ids run 0, 1, 2 in list order, so a broadcast index maps back to a position
                // in whichever list was built.
                menuItem = menu.add(mCustomGroupId, itemId++, Menu.NONE, menuConfig.title);
                menuItem.setOnMenuItemClickListener(mMenuItemClickListener);
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

                MenuDefaultIcon defaultIcon = MenuDefaultIcon.fromMenuCode(menuConfig.image);
                if (null != defaultIcon) {
                    Drawable dr = null;
                    // The alpha-toolbar resource falls back to the normal one when it is 0, e.g.
                    // with alpha id 0 and a transparent toolbar the normal icon is used.
                    int resId = defaultIcon.getResIdForAlphaToolbar() == 0 ? defaultIcon.getResId() : defaultIcon.getResIdForAlphaToolbar();
                    dr = ContextCompat.getDrawable(mActivity, mIsToolbarTransparent ? resId : defaultIcon.getResId());
                    menuItem.setIcon(dr);
                } else {
                    String image = mIsToolbarTransparent ? menuConfig.alphaImage : menuConfig.image;
                    loadMenuIcon(menuItem, image);
                }
            }
            return true;
        }

        if (null != mOverflowMenuConfigs && mOverflowMenuConfigs.size() > 0) {
            MenuItem menuItem;
            int itemId = 0;
            for (MenuConfig menuConfig : mOverflowMenuConfigs) {
                menuItem = menu.add(mCustomGroupId, itemId++, Menu.NONE, menuConfig.title);
                menuItem.setOnMenuItemClickListener(mMenuItemClickListener);

                // Unknown codes, and known codes whose resource id is not positive, are treated as
                // image URLs and loaded remotely.
                OverflowMenuDefaultIcon menuDefaultIcon = OverflowMenuDefaultIcon.fromOverflowMenuCode(menuConfig.image);
                if (null == menuDefaultIcon) {
                    loadMenuIcon(menuItem, menuConfig.image);
                } else if (menuDefaultIcon.getResId() > 0) {
                    menuItem.setIcon(ContextCompat.getDrawable(mActivity, menuDefaultIcon.getResId()));
                } else {
                    loadMenuIcon(menuItem, menuConfig.image);
                }
            }
            hasReplaceMenu = true;

            //add default menu
            addDefaultMenu(menu);
        }
        // False only when both lists are null or empty.
        return hasReplaceMenu;
    }

    public void onMenuOpened(Menu menu) {
        ToolBarUtils.setOptionalIconsVisible(menu);
    }

    private void loadMenuIcon(final MenuItem menuItem, String url) {
        if (Utils.isNullString(url)) {
            return;
        }

        // The load is asynchronous: the bitmap reaches MenuIconTarget, together with this
        // controller and the item, after createOptionsMenu has returned.
        Glide.with(TaltevoApp.getContext())
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new MenuIconTarget(this, menuItem));
    }

    public void onDestroy() {
        // Removes drawables from the front until the list is empty and recycles each bitmap, so
        // none may be drawn after this call.
        while (!mBitmapDrawables.isEmpty()) {
            mBitmapDrawables.remove(0).getBitmap().recycle();
        }
    }
}
